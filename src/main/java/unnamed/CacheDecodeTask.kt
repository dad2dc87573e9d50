package unnamed

/**
 * Декодирует указанный индекс и кладёт результат в кэш. При любом исходе индекс
 * удаляется из карты выполняющихся декодирований; исключение декодера
 * пробрасывается вызывающему.
 */
internal suspend fun AudioDecoder.decodeAndCache(
    index: Int
): DecodedAudio {
    try {
        val boundedResource = decodeUncached(index)
        synchronized(lock) {
            cache.put(index, boundedResource)
        }
        return boundedResource
    } finally {
        synchronized(lock) {
            pending.remove(index)
        }
    }
}
