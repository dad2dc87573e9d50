/*
 * Builds and owns the OpenGL ES 3.0 objects for a particle sphere drawn with bloom. These are a
 * particle program and vertex array fed from position and seed arrays, a luminance high-pass
 * program, five Gaussian blur programs of growing kernel radius, a program that sums five blurred
 * layers, and a final program that adds bloom, tone-maps, converts to sRGB and masks rounded
 * corners. The constructor compiles and links every program through linkProgram and compileShader,
 * and sets each program's fixed uniforms while that program is bound. It then allocates a scene
 * target, a half-size bright target and two parallel chains of five halving targets through
 * createRenderTarget, all sharing one format triple chosen by probing. resizeTexture reallocates a
 * target's storage only when its clamped size changes, and release deletes or just forgets every
 * GL name, once, guarded by the released flag.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

/**
 * Every method issues GL calls, so each needs the GL context that created these objects to be
 * current on the calling thread.
 */
public final class ParticleBloomRenderer {
    /**
     * Kernel radius per blur pass, indexed like blurPasses; each radius becomes KERNEL_RADIUS in
     * its shader and the length of its coefficient array, so radius r samples 2r-1 texels along
     * one axis (r = 3 reads 5).
     */
    public static final int[] kernelRadii = {3, 5, 7, 9, 11};
    /**
     * Per-layer weights uploaded to uBloomFactors; lerpBloomFactor turns factor f into mix(f, 1.2
     * - f, uBloomRadius), so at radius 0 the layers keep 1.0 down to 0.2 and at radius 1 the order
     * reverses to 0.2 up to 1.0.
     */
    public static final float[] bloomFactors = {1.0f, 0.8f, 0.6f, 0.4f, 0.2f};

    /**
     * The constructor sets both to 1, so the initial scene target is 1x1 and every bloom target
     * derived from it is 1x1 as well.
     */
    public int viewportWidth;
    public int viewportHeight;
    /**
     * Set on the first release call so later calls return at once and no GL name is deleted twice.
     */
    public boolean released;

    public int particleProgram;
    /**
     * Wraps the same program id as particleProgram; release nulls it together with that id.
     */
    public ParticleProgram particleMaterial;
    /**
     * Records attribute 0 from positionVbo (3 floats per particle) and attribute 1 from seedVbo (4
     * floats per particle).
     */
    public int particleVao;
    public int positionVbo;
    public int seedVbo;

    /**
     * Has no attributes configured; the fullscreen vertex shaders derive their positions from
     * gl_VertexID, so drawing with it needs no buffers.
     */
    public int fullscreenVao;

    /**
     * Bright-pass program whose sampler unit 0, threshold 0.28 and smoothing width 0.01 are all
     * written once in the constructor.
     */
    public int highPassProgram;

    /**
     * One BlurProgram per kernelRadii entry in the same order, each with its sampler unit and
     * Gaussian coefficients already uploaded.
     */
    public final ArrayList blurPasses;

    /**
     * Program summing five blur textures on units 0 to 4 with strength 0.55; bloomCompositeDrawer
     * holds its uniform locations.
     */
    public int bloomCompositeProgramId;
    public BloomCompositeProgram bloomCompositeDrawer;

    /**
     * Program reading the scene on unit 0 and bloom on unit 1 with exposure 1.04;
     * finalCompositeDrawer holds its uniform locations.
     */
    public int finalCompositeProgramId;
    public FinalCompositeProgram finalCompositeDrawer;

    /**
     * Two chains of five targets with matching sizes at each index: level 0 is the size of
     * bloomBrightTarget and each next level is half the previous, rounded and at least 1 pixel.
     */
    public final ArrayList bloomMipTargetsA;
    public final ArrayList bloomMipTargetsB;
    /**
     * Half the scene size per side, rounded and at least 1, made with the same format triple as
     * the scene target.
     */
    public RenderTarget bloomBrightTarget;

    /**
     * One-slot array reused by the constructor, createRenderTarget, destroyRenderTarget and
     * release to pass a single GL name in or out, so those calls must not overlap.
     */
    public final int[] scratchInts;
    /**
     * Format triple passed to glTexImage2D for every render target; the constructor may swap in a
     * fallback triple once, while the scene probe is the only target made.
     */
    public char sceneInternalFormat;
    public short sceneFormat;
    public short sceneType;
    public RenderTarget sceneTarget;

    /**
     * Needs a current GL context. positions holds three floats per particle and seeds four, in the
     * same particle order, because attributes 0 and 1 are read in step from separate buffers. Any
     * allocation, compile, link or framebuffer failure stops construction.
     */
    public ParticleBloomRenderer(float[] positions, float[] seeds) {
        this.sceneInternalFormat = 0x881a;
        this.sceneFormat = 0x1908;
        this.sceneType = 0x140b;
        this.blurPasses = new ArrayList();
        this.bloomMipTargetsA = new ArrayList();
        this.bloomMipTargetsB = new ArrayList();
        this.scratchInts = new int[1];
        // glGetError returns one queued flag per call, so it is looped until it reports none,
        // leaving the error queue empty before setup starts.
        while (GLES20.glGetError() != 0) {
        }
        // First-choice format triple for all render targets; it is replaced further down only if a
        // framebuffer built with it is incomplete.
        this.sceneInternalFormat = 0x881a;
        this.sceneFormat = 0x1908;
        this.sceneType = 0x140b;
        // i supplies the zero written into scratch before each glGen call and later serves as the
        // index of the blur and composite loops.
        char i = 0;
        // The particle's direction n is rotated about the y axis by an angle that grows faster at
        // higher n.y, then pushed along a tangential flow scaled by uTurbulence and renormalised,
        // so each particle stays near radius length(aPosition) plus a small seeded wobble. During
        // a transition (0 < uTransitionProgress < 1), env = sin(pi * progress) peaks at progress
        // 0.5. Mode 0 sweeps a glowing seam, mode 1 also pushes the radius out by up to 0.13 at
        // the crest, and mode 2 sparkles per particle. Mode 2, other modes and progress at 0 or 1
        // keep sweepMix at -1, so uColor1 and uColor2 are used.
        String sceneVsSource = "#version 300 es\nprecision highp float;\n\n" +
                "layout(location = 0) in vec3 aPosition;\n" +
                "layout(location = 1) in vec4 aSeed;\n\n" +
                "uniform mat4 uModelViewMatrix;\n" +
                "uniform mat4 uProjectionMatrix;\n" +
                "uniform float uTime;\n" +
                "uniform float uDpr;\n" +
                "uniform float uScale;\n" +
                "uniform float uIntensity;\n" +
                "uniform float uSize;\n" +
                "uniform float uTurbulence;\n" +
                "uniform float uCameraDistance;\n" +
                "uniform vec3 uColor1;\n" +
                "uniform vec3 uColor2;\n" +
                "uniform vec3 uFromColor1;\n" +
                "uniform vec3 uFromColor2;\n" +
                "uniform vec3 uTargetColor1;\n" +
                "uniform vec3 uTargetColor2;\n" +
                "uniform int uTransitionMode;\n" +
                "uniform float uTransitionProgress;\n" +
                "uniform vec3 uLight;\n" +
                "uniform vec3 uWakeNear;\n" +
                "uniform vec3 uWakeFar;\n\n" +
                "out vec3 vColor;\n" +
                "out float vAlpha;\n\n" +
                "float hash31(vec3 p) {\n" +
                "    p = fract(p * 0.1031);\n" +
                "    p += dot(p, p.yzx + 33.33);\n" +
                "    return fract((p.x + p.y) * p.z);\n" +
                "}\n\n" +
                "float noise3(vec3 p) {\n" +
                "    vec3 i = floor(p);\n" +
                "    vec3 f = fract(p);\n" +
                "    f = f * f * (3.0 - 2.0 * f);\n" +
                "    return mix(\n" +
                "        mix(\n" +
                "            mix(hash31(i), hash31(i + vec3(1.0, 0.0, 0.0)), f.x),\n" +
                "            mix(hash31(i + vec3(0.0, 1.0, 0.0)), hash31(i + vec3(1.0, 1.0, 0.0)), f.x),\n" +
                "            f.y\n" +
                "        ),\n" +
                "        mix(\n" +
                "            mix(hash31(i + vec3(0.0, 0.0, 1.0)), hash31(i + vec3(1.0, 0.0, 1.0)), f.x),\n" +
                "            mix(hash31(i + vec3(0.0, 1.0, 1.0)), hash31(i + vec3(1.0, 1.0, 1.0)), f.x),\n" +
                "            f.y\n" +
                "        ),\n" +
                "        f.z\n" +
                "    );\n" +
                "}\n\n" +
                "void main() {\n" +
                "    float t = uTime;\n" +
                "    vec3 p = aPosition;\n" +
                "    float kind = aSeed.w;\n" +
                "    float light = 0.0;\n" +
                "    vec3 n = normalize(p);\n\n" +
                "    // Latitude-dependent differential rotation\n" +
                "    float angle = t * (0.037 + 0.024 * n.y) + 0.09 * sin(t * 0.17 + n.y * 5.0);\n" +
                "    float c = cos(angle);\n" +
                "    float s = sin(angle);\n" +
                "    n.xz = mat2(c, -s, s, c) * n.xz;\n\n" +
                "    // Tangential curl-like turbulence drift along the sphere surface\n" +
                "    vec3 flow = vec3(\n" +
                "        -3.1 * cos(n.z * 3.1 + t * 0.23),\n" +
                "        -3.7 * cos(n.x * 3.7 - t * 0.19),\n" +
                "        -3.3 * cos(n.y * 3.3 + t * 0.16)\n" +
                "    );\n" +
                "    flow -= n * dot(n, flow);\n" +
                "    n = normalize(n + flow * uTurbulence * 0.35);\n\n" +
                "    float r = length(p) + 0.005 * sin(t * 0.5 + aSeed.x * 6.283);\n" +
                "    vec3 viewNormal = normalize(mat3(uModelViewMatrix) * n);\n\n" +
                "    float pProg = clamp(uTransitionProgress, 0.0, 1.0);\n" +
                "    float transLightBoost = 0.0;\n" +
                "    float transLightAdd = 0.0;\n" +
                "    float transSizeScale = 1.0;\n" +
                "    float sweepMix = -1.0;\n" +
                "    float transColor2Boost = 0.0;\n\n" +
                "    if (pProg > 0.0 && pProg < 1.0) {\n" +
                "        float env = sin(pProg * 3.14159265);\n" +
                "        if (uTransitionMode == 0) {\n" +
                "            // Fade: even 30-degree sweep with a luminescent energy stream along the moving seam (no particle motion)\n" +
                "            float along = dot(viewNormal.xy, vec2(-0.5, 0.8660254));\n" +
                "            float across = dot(viewNormal.xy, vec2(0.8660254, 0.5));\n" +
                "            float frontPos = mix(1.55, -1.55, pProg);\n" +
                "            sweepMix = smoothstep(frontPos - 0.50, frontPos + 0.50, along);\n" +
                "            float seamDist = along - frontPos;\n" +
                "            float seam = exp(-seamDist * seamDist * 16.0) * env;\n" +
                "            float seamNoise = noise3(vec3(across * 3.8 - pProg * 5.0, along * 3.0, viewNormal.z * 3.0 + t * 0.35));\n" +
                "            float seamWave = 0.5 + 0.5 * sin(across * 5.5 - pProg * 12.0 + viewNormal.z * 2.5 + aSeed.x * 2.4);\n" +
                "            float seamEnergy = seam * (0.55 + 0.85 * seamNoise * seamWave);\n" +
                "            transLightBoost = 0.95 * seamEnergy;\n" +
                "            transLightAdd = 0.24 * seamEnergy;\n" +
                "            transSizeScale = 1.0 + 0.22 * seamEnergy;\n" +
                "            transColor2Boost = 0.35 * seamEnergy;\n" +
                "        } else if (uTransitionMode == 1) {\n" +
                "            // Ripple: shockwave tilted 30 degrees to the right sweeping color across the sphere\n" +
                "            float rippleCoord = dot(viewNormal.xy, vec2(0.5, 0.8660254));\n" +
                "            float wavePos = mix(-1.35, 1.35, smoothstep(0.0, 1.0, pProg));\n" +
                "            float waveDist = rippleCoord - wavePos;\n" +
                "            float crest = exp(-waveDist * waveDist * 18.0) * env;\n" +
                "            r += 0.13 * crest;\n" +
                "            transLightBoost = 1.15 * crest;\n" +
                "            transLightAdd = 0.32 * crest;\n" +
                "            transSizeScale = 1.0 + 0.35 * crest;\n" +
                "            sweepMix = 1.0 - smoothstep(wavePos - 0.32, wavePos + 0.32, rippleCoord);\n" +
                "        } else if (uTransitionMode == 2) {\n" +
                "            // Shimmer: multi-beat staggered sparkle wave across particles\n" +
                "            float beat = pow(max(0.0, sin(pProg * 9.424778 + aSeed.x * 6.2831853)), 4.0) * env;\n" +
                "            float altBeat = pow(max(0.0, sin(pProg * 6.2831853 + aSeed.y * 6.2831853)), 3.0) * env;\n" +
                "            r *= 1.0 + 0.03 * env * sin(aSeed.z * 6.2831853 + pProg * 12.56637);\n" +
                "            transLightBoost = 1.1 * beat + 0.35 * altBeat;\n" +
                "            transLightAdd = 0.22 * beat;\n" +
                "            transSizeScale = 1.0 + 0.4 * beat;\n" +
                "        }\n" +
                "    }\n\n" +
                "    p = n * r;\n\n" +
                "    vec4 mv = uModelViewMatrix * vec4(p, 1.0);\n" +
                "    float viewZ = mv.z + uCameraDistance;\n\n" +
                "    // Granular 3D noise and view-aligned rim/front shading\n" +
                "    float grain = noise3(n * 6.5 + vec3(0.0, t * 0.065, t * 0.025));\n" +
                "    float front = smoothstep(-0.25, 0.55, viewNormal.z);\n" +
                "    float edge = pow(1.0 - abs(viewNormal.z), 4.0);\n" +
                "    float densityLight = smoothstep(0.18, 0.83, grain);\n\n" +
                "    light = (0.055 + 0.16 * (viewNormal.y * 0.5 + 0.5) + 0.29 * edge)\n" +
                "        * (0.20 + densityLight * 1.5)\n" +
                "        * (0.13 + 0.87 * front);\n" +
                "    if (kind > 0.5) light *= 0.24;\n\n" +
                "    // Traveling core light + near/far curved wake illumination\n" +
                "    vec3 toLight = p - uLight;\n" +
                "    vec3 toWakeNear = p - uWakeNear;\n" +
                "    vec3 toWakeFar = p - uWakeFar;\n" +
                "    float distanceSq = dot(toLight, toLight);\n" +
                "    float coreLight = exp(-distanceSq / 0.045);\n" +
                "    float movingLight = 3.6 * coreLight\n" +
                "        + 1.05 * exp(-distanceSq / 0.23)\n" +
                "        + 0.85 * exp(-dot(toWakeNear, toWakeNear) / 0.15)\n" +
                "        + 0.38 * exp(-dot(toWakeFar, toWakeFar) / 0.22);\n\n" +
                "    float depth = smoothstep(-0.85, 0.7, viewZ);\n" +
                "    light += movingLight * (0.52 + 0.48 * depth) * (0.40 + 0.75 * densityLight) * mix(1.0, 2.6, kind);\n" +
                "    light *= 0.22 + pow(aSeed.y, 2.6) * 1.9;\n\n" +
                "    // Occasional surface sparkle glints\n" +
                "    float glint = pow(max(0.0, sin(t * 0.42 + aSeed.x * 6.283)), 18.0);\n" +
                "    light += glint * step(0.986, aSeed.y) * 0.27 * front;\n" +
                "    light *= 0.97 + 0.03 * sin(t * 0.41);\n" +
                "    light = light * (1.0 + transLightBoost) + transLightAdd * (0.25 + 0.75 * front);\n\n" +
                "    gl_Position = uProjectionMatrix * mv;\n\n" +
                "    float pointSize = mix(0.9, 2.6, pow(aSeed.z, 2.1));\n" +
                "    gl_PointSize = clamp(pointSize * transSizeScale * uDpr * uSize * uScale * (uCameraDistance / -mv.z), 0.85 * uDpr, 7.0 * transSizeScale);\n\n" +
                "    vec3 effColor1 = sweepMix >= 0.0 ? mix(uFromColor1, uTargetColor1, sweepMix) : uColor1;\n" +
                "    vec3 effColor2 = sweepMix >= 0.0 ? mix(uFromColor2, uTargetColor2, sweepMix) : uColor2;\n" +
                "    float color2Mix = clamp(aSeed.y * 0.42 + max(p.y, 0.0) * 0.12 + transColor2Boost, 0.0, 0.92);\n" +
                "    vec3 dustColor = mix(effColor1, effColor2, color2Mix);\n" +
                "    dustColor = mix(dustColor, vec3(1.0, 0.60, 0.18), coreLight * 0.68);\n" +
                "    vColor = dustColor * light * uIntensity * 2.1;\n" +
                "    vAlpha = 1.0;\n" +
                "}";

        // The vertex stage clamps point size between 0.85 * uDpr and 7 * transSizeScale pixels.
        // The fragment stage turns each point into a disc: d is 0 at the centre and 1 at the edge,
        // fragments past 1 are discarded, and alpha is exp(-6d²) times a fade from d 0.70 to 1.0;
        // for example, d = 0.5 gives about 0.22 with no feather cut.
        int particleProgramId = linkProgram(
                sceneVsSource,
                "#version 300 es\nprecision highp float;\n\n" +
                        "in vec3 vColor;\n" +
                        "in float vAlpha;\n\n" +
                        "out vec4 fragColor;\n\n" +
                        "void main() {\n" +
                        "    float d = length(gl_PointCoord - 0.5) * 2.0;\n" +
                        "    if (d > 1.0) discard;\n" +
                        "    float core = exp(-d * d * 6.0);\n" +
                        "    float feather = 1.0 - smoothstep(0.70, 1.0, d);\n" +
                        "    fragColor = vec4(vColor, core * feather * vAlpha);\n" +
                        "}",
                "particle");
        // The raw id is kept for deletion in release, and ParticleProgram wraps the same id.
        this.particleProgram = particleProgramId;
        this.particleMaterial = new ParticleProgram(particleProgramId);

        int[] scratch = this.scratchInts;
        // Writing zero first means a failed glGenVertexArrays leaves 0 in the slot, which the
        // check below catches.
        scratch[0] = i;
        GLES30.glGenVertexArrays(1, scratch, 0);
        int vao = scratch[0];

        // Zero is never a generated name, so it marks a failed allocation; construction does not
        // continue past this branch, either through Errors.error or the throw that follows it.
        if (vao == 0) {
            Errors.error("Failed to allocate VAO.");
            throw null;
        }

        this.particleVao = vao;

        scratch[0] = i;
        GLES20.glGenBuffers(1, scratch, 0);
        int vbo = scratch[0];

        // Same zero check as for the vertex array, applied to the position buffer.
        if (vbo == 0) {
            Errors.error("Failed to allocate VBO.");
            throw null;
        }

        this.positionVbo = vbo;
        scratch[0] = i;
        GLES20.glGenBuffers(1, scratch, 0);
        int vbo2 = scratch[0];

        if (vbo2 == 0) {
            Errors.error("Failed to allocate VBO.");
            throw null;
        }

        this.seedVbo = vbo2;

        // Binding particleVao first makes the attribute enables and pointers below become part of
        // its recorded state.
        GLES30.glBindVertexArray(this.particleVao);

        // glBufferData reads direct, native-order storage; the size is 4 bytes per float, so 1000
        // particles (3000 position floats) upload 12000 bytes.
        FloatBuffer floatBuffer1 = ByteBuffer.allocateDirect(positions.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatBuffer1.put(positions);
        ((Buffer) floatBuffer1).position(0);
        // position(0) above rewinds the buffer after put, so the upload starts at the first float
        // and not at the end.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.positionVbo);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, positions.length << 2, floatBuffer1, GLES20.GL_STATIC_DRAW);
        GLES20.glEnableVertexAttribArray(0);
        // Attribute 0 is aPosition: 3 components per vertex, tightly packed (stride 0), starting
        // at offset 0 in positionVbo.
        GLES20.glVertexAttribPointer(0, 3, 5126, false, 0, 0);

        FloatBuffer floatBuffer2 = ByteBuffer.allocateDirect(seeds.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatBuffer2.put(seeds);
        ((Buffer) floatBuffer2).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.seedVbo);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, seeds.length << 2, floatBuffer2, GLES20.GL_STATIC_DRAW);
        GLES20.glEnableVertexAttribArray(1);
        // Attribute 1 is aSeed with 4 components. In the shader, x, y and z drive wobble,
        // brightness, sparkle and size. w is kind: values above 0.5 scale base light by 0.24, and
        // mix(1.0, 2.6, kind) scales the moving light.
        GLES20.glVertexAttribPointer(1, 4, 5126, false, 0, 0);
        // Unbinding the vertex array before the buffer means later buffer or attribute calls
        // cannot alter what particleVao recorded.
        GLES30.glBindVertexArray(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Reset to zero so that a failed allocation of the fullscreen vertex array is detected
        // below.
        scratch[0] = 0;
        GLES30.glGenVertexArrays(1, scratch, 0);
        int vao2 = scratch[0];

        if (vao2 == 0) {
            Errors.error("Failed to allocate VAO.");
            throw null;
        }

        this.fullscreenVao = vao2;

        // gl_VertexID values 0, 1 and 2 map to clip positions (-1,-1), (3,-1) and (-1,3): one
        // triangle covering the whole viewport, with vUv running 0 to 1 on the visible part. The
        // fragment stage keeps each texel scaled by a smoothstep over its luminance.
        int hpProgramId = linkProgram(
                "#version 300 es\nprecision highp float;\n\n" +
                        "out vec2 vUv;\n\n" +
                        "void main() {\n" +
                        "    vec2 pos = vec2(\n" +
                        "        float((gl_VertexID & 1) << 2) - 1.0,\n" +
                        "        float((gl_VertexID & 2) << 1) - 1.0\n" +
                        "    );\n" +
                        "    vUv = pos * 0.5 + 0.5;\n" +
                        "    gl_Position = vec4(pos, 0.0, 1.0);\n" +
                        "}",
                "#version 300 es\nprecision highp float;\n\n" +
                        "uniform sampler2D uDiffuse;\n" +
                        "uniform float uLuminosityThreshold;\n" +
                        "uniform float uSmoothWidth;\n\n" +
                        "in vec2 vUv;\n" +
                        "out vec4 fragColor;\n\n" +
                        "float luminance(vec3 rgb) {\n" +
                        "    return dot(vec3(0.2126, 0.7152, 0.0722), rgb);\n" +
                        "}\n\n" +
                        "void main() {\n" +
                        "    vec4 texel = texture(uDiffuse, vUv);\n" +
                        "    float lum = luminance(texel.rgb);\n" +
                        "    float alpha = smoothstep(uLuminosityThreshold, uLuminosityThreshold + uSmoothWidth, lum);\n" +
                        "    fragColor = mix(vec4(0.0), texel, alpha);\n" +
                        "}",
                "highPass");
        this.highPassProgram = hpProgramId;

        int diffuseLoc = GLES20.glGetUniformLocation(hpProgramId, "uDiffuse");
        int thresholdLoc = GLES20.glGetUniformLocation(hpProgramId, "uLuminosityThreshold");
        int smoothWidthLoc = GLES20.glGetUniformLocation(hpProgramId, "uSmoothWidth");
        // glUniform calls write to the program in use, so the program is bound first. With
        // threshold 0.28 and width 0.01, luminance of 0.28 or less outputs black and 0.29 or more
        // outputs the texel unchanged.
        GLES20.glUseProgram(hpProgramId);
        GLES20.glUniform1i(diffuseLoc, 0);
        GLES20.glUniform1f(thresholdLoc, 0.28f);
        GLES20.glUniform1f(smoothWidthLoc, 0.01f);

        // Cleared so that the five passes appended below line up with kernelRadii indexes 0 to 4.
        this.blurPasses.clear();
        for (i = 0; i < 5; i++) {
            int radius = kernelRadii[i];

            // One draw averages the centre texel and KERNEL_RADIUS-1 mirrored pairs along
            // uDirection, stepping uInvSize per tap, and divides by the summed weights. The string
            // carries indentation and blank first and last lines, which the steps below remove
            // before compiling.
            String blurFsSource = "\n" +
                    "        #version 300 es\n" +
                    "        precision highp float;\n\n" +
                    "        #define KERNEL_RADIUS " + radius + "\n\n" +
                    "        uniform sampler2D uColorTexture;\n" +
                    "        uniform vec2 uInvSize;\n" +
                    "        uniform vec2 uDirection;\n" +
                    "        uniform float uGaussianCoefficients[KERNEL_RADIUS];\n\n" +
                    "        in vec2 vUv;\n" +
                    "        out vec4 fragColor;\n\n" +
                    "        void main() {\n" +
                    "            float weightSum = uGaussianCoefficients[0];\n" +
                    "            vec3 diffuseSum = texture(uColorTexture, vUv).rgb * weightSum;\n" +
                    "            for (int i = 1; i < KERNEL_RADIUS; i++) {\n" +
                    "                float x = float(i);\n" +
                    "                float w = uGaussianCoefficients[i];\n" +
                    "                vec2 uvOffset = uDirection * uInvSize * x;\n" +
                    "                vec3 sample1 = texture(uColorTexture, vUv + uvOffset).rgb;\n" +
                    "                vec3 sample2 = texture(uColorTexture, vUv - uvOffset).rgb;\n" +
                    "                diffuseSum += (sample1 + sample2) * w;\n" +
                    "                weightSum += 2.0 * w;\n" +
                    "            }\n" +
                    "            fragColor = vec4(diffuseSum / weightSum, 1.0);\n" +
                    "        }\n" +
                    "    ";

            // Strip the common leading indentation and drop a blank first or last line
            Iterator<String> lineIterator = StringsKt.lineSequence(blurFsSource).iterator();
            // lineSequence splits on any line break; the lines are copied into a list because the
            // indent pass and the trim pass below each walk them.
            List lines;
            if (!lineIterator.hasNext()) {
                lines = CollectionsKt.emptyList();
            } else {
                Object firstLine = lineIterator.next();
                if (!lineIterator.hasNext()) {
                    lines = CollectionsKt.listOf(firstLine);
                } else {
                    ArrayList collected = new ArrayList();
                    collected.add(firstLine);
                    while (lineIterator.hasNext()) {
                        collected.add(lineIterator.next());
                    }
                    lines = collected;
                }
            }

            // Only lines holding a non-whitespace character count toward the common indent; the
            // empty lines produced by the double newlines have indent 0 and would otherwise force
            // the indent to 0.
            ArrayList nonBlankLines = new ArrayList();
            Iterator lineIter = lines.iterator();
            while (lineIter.hasNext()) {
                Object lineObj = lineIter.next();
                String line = (String) lineObj;
                for (int pos = 0; pos < line.length(); pos++) {
                    char ch = line.charAt(pos);
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        nonBlankLines.add(lineObj);
                        break;
                    }
                }
            }

            // Indent is the index of a line's first non-whitespace character; every non-blank line
            // here starts with at least 8 spaces. The -1 fallback to the full length applies only
            // to all-whitespace lines, which the previous filter already excluded.
            ArrayList indents = new ArrayList(nonBlankLines.size());
            int nonBlankCount = nonBlankLines.size();
            for (int idx = 0; idx < nonBlankCount; idx++) {
                String line = (String) nonBlankLines.get(idx);
                int indent = -1;
                for (int pos = 0; pos < line.length(); pos++) {
                    char ch = line.charAt(pos);
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        indent = pos;
                        break;
                    }
                }
                if (indent == -1) {
                    indent = line.length();
                }
                indents.add(Integer.valueOf(indent));
            }

            // Smallest indent found; with no non-blank lines it is null and becomes 0, leaving
            // every line untouched.
            Iterator indentIter = indents.iterator();
            Comparable minIndentValue;
            if (!indentIter.hasNext()) {
                minIndentValue = null;
            } else {
                minIndentValue = (Comparable) indentIter.next();
                while (indentIter.hasNext()) {
                    Comparable candidate = (Comparable) indentIter.next();
                    if (minIndentValue.compareTo(candidate) > 0) {
                        minIndentValue = candidate;
                    }
                }
            }
            Integer minIndentInteger = (Integer) minIndentValue;
            int minIndent = minIndentInteger != null ? minIndentInteger : 0;

            // Only the first and last lines may be dropped, and only when blank: here the first is
            // the empty text before the leading newline and the last is the four trailing spaces.
            int lastIndex = lines.size() - 1;
            ArrayList trimmedLines = new ArrayList();
            Iterator trimIter = lines.iterator();
            int lineIndex = 0;
            while (trimIter.hasNext()) {
                Object lineObj = trimIter.next();
                int nextIndex = lineIndex + 1;
                // lineIndex goes negative only after int overflow, which needs more than
                // Integer.MAX_VALUE lines.
                if (lineIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String line = (String) lineObj;
                boolean dropLine = false;
                if (lineIndex == 0 || lineIndex == lastIndex) {
                    dropLine = true;
                    for (int pos = 0; pos < line.length(); pos++) {
                        char ch = line.charAt(pos);
                        if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                            dropLine = false;
                            break;
                        }
                    }
                }
                String trimmed = null;
                if (!dropLine) {
                    // minIndent comes from string indices or 0, so this negative branch is never
                    // taken here.
                    if (minIndent < 0) {
                        Errors.negativeCountError("Requested character count ", minIndent, " is less than zero.");
                        throw null;
                    }
                    // The cut is at most the line's own length, so empty interior lines stay empty
                    // instead of failing substring; for example, "        }" loses its 8 spaces
                    // and becomes "}".
                    int cut = line.length();
                    if (minIndent <= cut) {
                        cut = minIndent;
                    }
                    trimmed = line.substring(cut);
                }
                if (trimmed != null) {
                    trimmedLines.add(trimmed);
                }
                lineIndex = nextIndex;
            }

            // The kept lines are joined with newlines and no prefix, postfix or limit, so the
            // result starts with "#version 300 es" on its first line, where GLSL ES 3.00 expects
            // the version directive.
            StringBuilder sourceBuilder = new StringBuilder(blurFsSource.length());
            CollectionsKt.joinTo(trimmedLines, sourceBuilder, "\n", "", "", -1, "...", null);
            String blurFragmentSource = sourceBuilder.toString();

            // Same fullscreen-triangle vertex shader as the high-pass program; the name "blur_"
            // plus the radius labels any compile or link error.
            int blurProgramId = linkProgram(
                    "#version 300 es\nprecision highp float;\n\n" +
                            "out vec2 vUv;\n\n" +
                            "void main() {\n" +
                            "    vec2 pos = vec2(\n" +
                            "        float((gl_VertexID & 1) << 2) - 1.0,\n" +
                            "        float((gl_VertexID & 2) << 1) - 1.0\n" +
                            "    );\n" +
                            "    vUv = pos * 0.5 + 0.5;\n" +
                            "    gl_Position = vec4(pos, 0.0, 1.0);\n" +
                            "}",
                    blurFragmentSource,
                    "blur_" + radius);

            BlurProgram blurPassProgram = new BlurProgram(blurProgramId);
            // Bound before the uniforms are set; the sampler unit and coefficients then stay in
            // this program object for every later use.
            GLES20.glUseProgram(blurProgramId);
            GLES20.glUniform1i(blurPassProgram.colorTextureLocation, 0);

            // Gaussian weights with sigma equal to the kernel radius
            float[] weights = new float[radius];
            // sigma equals the radius, and sigmaSqInv holds sigma squared. For radius 3 the
            // weights are 0.39894/3 times exp(0), exp(-1/18) and exp(-4/18), about 0.1330, 0.1258
            // and 0.1065. The shader divides by weightSum = 0.1330 + 2(0.1258 + 0.1065), about
            // 0.598, so the constant factor cancels and only the ratios matter.
            double sigma = (double) radius;
            double sigmaSqInv = sigma * sigma;
            for (int counter = 0; counter < radius; counter++) {
                double dx = (double) counter;
                double expTerm = Math.exp(-0.5 * dx * dx / sigmaSqInv);
                weights[counter] = (float) (expTerm * 0.39894 / sigma);
            }

            // Uploads exactly radius floats, matching uGaussianCoefficients[KERNEL_RADIUS] in this
            // pass's shader.
            GLES20.glUniform1fv(blurPassProgram.coefficientsLocation, radius, weights, 0);
            this.blurPasses.add(blurPassProgram);
        }

        // Sums five textures, each weighted by lerpBloomFactor of its factor, and scales the total
        // by uBloomStrength. With strength 0.55 and uBloomRadius 0, the weights 1.0, 0.8, 0.6, 0.4
        // and 0.2 sum to 3.0, so five inputs of 0.1 give 0.55 * 0.3 = 0.165.
        int bloomCompProgramId = linkProgram(
                "#version 300 es\nprecision highp float;\n\n" +
                        "out vec2 vUv;\n\n" +
                        "void main() {\n" +
                        "    vec2 pos = vec2(\n" +
                        "        float((gl_VertexID & 1) << 2) - 1.0,\n" +
                        "        float((gl_VertexID & 2) << 1) - 1.0\n" +
                        "    );\n" +
                        "    vUv = pos * 0.5 + 0.5;\n" +
                        "    gl_Position = vec4(pos, 0.0, 1.0);\n" +
                        "}",
                "#version 300 es\nprecision highp float;\n\n" +
                        "uniform sampler2D uBlurTexture0;\n" +
                        "uniform sampler2D uBlurTexture1;\n" +
                        "uniform sampler2D uBlurTexture2;\n" +
                        "uniform sampler2D uBlurTexture3;\n" +
                        "uniform sampler2D uBlurTexture4;\n" +
                        "uniform float uBloomStrength;\n" +
                        "uniform float uBloomRadius;\n" +
                        "uniform float uBloomFactors[5];\n\n" +
                        "in vec2 vUv;\n" +
                        "out vec4 fragColor;\n\n" +
                        "float lerpBloomFactor(float factor) {\n" +
                        "    float mirrorFactor = 1.2 - factor;\n" +
                        "    return mix(factor, mirrorFactor, uBloomRadius);\n" +
                        "}\n\n" +
                        "void main() {\n" +
                        "    vec4 sum = lerpBloomFactor(uBloomFactors[0]) * texture(uBlurTexture0, vUv)\n" +
                        "        + lerpBloomFactor(uBloomFactors[1]) * texture(uBlurTexture1, vUv)\n" +
                        "        + lerpBloomFactor(uBloomFactors[2]) * texture(uBlurTexture2, vUv)\n" +
                        "        + lerpBloomFactor(uBloomFactors[3]) * texture(uBlurTexture3, vUv)\n" +
                        "        + lerpBloomFactor(uBloomFactors[4]) * texture(uBlurTexture4, vUv);\n" +
                        "    fragColor = uBloomStrength * sum;\n" +
                        "}",
                "bloomComposite");
        this.bloomCompositeProgramId = bloomCompProgramId;

        BloomCompositeProgram bloomCompDrawer = new BloomCompositeProgram(bloomCompProgramId);
        this.bloomCompositeDrawer = bloomCompDrawer;

        // Bound so the writes below land in this program: target is read as five sampler
        // locations, and sampler i gets texture unit i. Strength 0.55 then goes to topOrStrength
        // and the five bloomFactors to offsetTopOrFactors.
        GLES20.glUseProgram(bloomCompProgramId);
        for (i = 0; i < 5; i++) {
            GLES20.glUniform1i(((int[]) bloomCompDrawer.target)[i], i);
        }

        GLES20.glUniform1f(bloomCompDrawer.topOrStrength, 0.55f);
        GLES20.glUniform1fv(bloomCompDrawer.offsetTopOrFactors, 5, bloomFactors, 0);

        // Adds bloom when uHasBloom is set and scales by exposure / 0.6 (1.04 gives about 1.733).
        // It then applies a fitted filmic curve between two 3x3 matrices, clamps to 0 to 1, and
        // converts to sRGB with a linear segment at or below 0.0031308. Without uOpaqueBackground,
        // alpha is the largest channel. When uCornerRadiusPx is above 0, a rounded-rectangle
        // distance, with the radius capped at half the smaller side, fades pixels over 1.5 pixels
        // around the edge.
        int finalProgramId = linkProgram(
                "#version 300 es\nprecision highp float;\n\n" +
                        "out vec2 vUv;\n\n" +
                        "void main() {\n" +
                        "    vec2 pos = vec2(\n" +
                        "        float((gl_VertexID & 1) << 2) - 1.0,\n" +
                        "        float((gl_VertexID & 2) << 1) - 1.0\n" +
                        "    );\n" +
                        "    vUv = pos * 0.5 + 0.5;\n" +
                        "    gl_Position = vec4(pos, 0.0, 1.0);\n" +
                        "}",
                "#version 300 es\nprecision highp float;\n\n" +
                        "uniform sampler2D uSceneTexture;\n" +
                        "uniform sampler2D uBloomTexture;\n" +
                        "uniform float uToneMappingExposure;\n" +
                        "uniform bool uHasBloom;\n" +
                        "uniform bool uOpaqueBackground;\n" +
                        "uniform vec2 uViewportSize;\n" +
                        "uniform float uCornerRadiusPx;\n\n" +
                        "in vec2 vUv;\n" +
                        "out vec4 fragColor;\n\n" +
                        "vec3 rrtAndOdtFit(vec3 v) {\n" +
                        "    vec3 a = v * (v + 0.0245786) - 0.000090537;\n" +
                        "    vec3 b = v * (0.983729 * v + 0.4329510) + 0.238081;\n" +
                        "    return a / b;\n" +
                        "}\n\n" +
                        "vec3 acesFilmicToneMapping(vec3 color, float exposure) {\n" +
                        "    const mat3 acesInputMat = mat3(\n" +
                        "        vec3(0.59719, 0.07600, 0.02840),\n" +
                        "        vec3(0.35458, 0.90834, 0.13383),\n" +
                        "        vec3(0.04823, 0.01566, 0.83777)\n" +
                        "    );\n" +
                        "    const mat3 acesOutputMat = mat3(\n" +
                        "        vec3( 1.60475, -0.10208, -0.00327),\n" +
                        "        vec3(-0.53108,  1.10813, -0.07276),\n" +
                        "        vec3(-0.07367, -0.00605,  1.07602)\n" +
                        "    );\n" +
                        "    color *= exposure / 0.6;\n" +
                        "    color = acesInputMat * color;\n" +
                        "    color = rrtAndOdtFit(color);\n" +
                        "    color = acesOutputMat * color;\n" +
                        "    return clamp(color, 0.0, 1.0);\n" +
                        "}\n\n" +
                        "vec3 linearToSrgb(vec3 linearRgb) {\n" +
                        "    vec3 safe = max(linearRgb, vec3(0.0));\n" +
                        "    vec3 high = pow(safe, vec3(0.41666)) * 1.055 - vec3(0.055);\n" +
                        "    vec3 low = safe * 12.92;\n" +
                        "    return mix(high, low, vec3(lessThanEqual(safe, vec3(0.0031308))));\n" +
                        "}\n\n" +
                        "void main() {\n" +
                        "    vec3 hdr = texture(uSceneTexture, vUv).rgb;\n" +
                        "    if (uHasBloom) {\n" +
                        "        hdr += texture(uBloomTexture, vUv).rgb;\n" +
                        "    }\n\n" +
                        "    vec3 mapped = acesFilmicToneMapping(hdr, uToneMappingExposure);\n" +
                        "    vec3 srgb = linearToSrgb(mapped);\n" +
                        "    float alpha = uOpaqueBackground ? 1.0 : clamp(max(srgb.r, max(srgb.g, srgb.b)), 0.0, 1.0);\n" +
                        "    vec4 outColor = vec4(srgb, alpha);\n\n" +
                        "    if (uCornerRadiusPx > 0.0) {\n" +
                        "        vec2 halfSize = uViewportSize * 0.5;\n" +
                        "        float r = min(uCornerRadiusPx, min(halfSize.x, halfSize.y));\n" +
                        "        vec2 p = abs(vUv * uViewportSize - halfSize) - (halfSize - vec2(r));\n" +
                        "        float dist = length(max(p, 0.0)) + min(max(p.x, p.y), 0.0) - r;\n" +
                        "        float mask = 1.0 - smoothstep(-0.75, 0.75, dist);\n" +
                        "        outColor *= mask;\n" +
                        "    }\n\n" +
                        "    fragColor = outColor;\n" +
                        "}",
                "finalComposite");
        this.finalCompositeProgramId = finalProgramId;

        FinalCompositeProgram finalCompDrawer = new FinalCompositeProgram(finalProgramId);
        this.finalCompositeDrawer = finalCompDrawer;

        // uHasBloom, uOpaqueBackground, uViewportSize and uCornerRadiusPx are not written here, so
        // until they are set they keep the zero every uniform has after linking: no bloom, alpha
        // taken from brightness, and no corner mask.
        GLES20.glUseProgram(finalProgramId);
        GLES20.glUniform1i(finalCompDrawer.sceneTextureLocation, 0);
        GLES20.glUniform1i(finalCompDrawer.bloomTextureLocation, 1);
        GLES20.glUniform1f(finalCompDrawer.exposureLocation, 1.04f);
        // Leaves no program bound once all the fixed uniforms are written.
        GLES20.glUseProgram(0);

        ArrayList mipsB = this.bloomMipTargetsB;
        ArrayList mipsA = this.bloomMipTargetsA;
        // Every target starts at 1x1; resizeTexture can reallocate the storage later while each
        // framebuffer keeps its texture.
        this.viewportWidth = 1;
        this.viewportHeight = 1;

        // Probes with the first-choice triple. If that framebuffer is incomplete and the fallback
        // internal format is not already in use, the probe is deleted, pending GL errors are
        // drained and the fallback triple is tried, so every later target uses whichever triple
        // worked.
        RenderTarget sceneTargetCreated = createRenderTarget(1, 1, this.sceneInternalFormat, sceneFormat, sceneType);
        if (!sceneTargetCreated.complete && this.sceneInternalFormat != 0x8058) {
            destroyRenderTarget(sceneTargetCreated);
            while (GLES20.glGetError() != 0) {
            }

            this.sceneInternalFormat = 0x8058;
            sceneFormat = 0x1908;
            sceneType = 0x1401;
            sceneTargetCreated = createRenderTarget(this.viewportWidth, this.viewportHeight, this.sceneInternalFormat, sceneFormat, sceneType);
        }

        // When neither triple gives a complete framebuffer, the incomplete target is deleted
        // before construction stops.
        if (!sceneTargetCreated.complete) {
            destroyRenderTarget(sceneTargetCreated);
            Errors.error("Scene framebuffer is incomplete.");
            throw null;
        }

        this.sceneTarget = sceneTargetCreated;

        // Half the viewport per side, rounded and at least 1; a 1080x1920 viewport would give
        // 540x960.
        int mipW = Math.max(1, MathKt.roundToInt((float) this.viewportWidth / 2.0f));
        int mipH = Math.max(1, MathKt.roundToInt((float) this.viewportHeight / 2.0f));

        RenderTarget brightTargetCreated = createRenderTarget(mipW, mipH, this.sceneInternalFormat, sceneFormat, sceneType);
        if (!brightTargetCreated.complete) {
            destroyRenderTarget(brightTargetCreated);
            Errors.error("Bloom bright framebuffer is incomplete.");
            throw null;
        }

        this.bloomBrightTarget = brightTargetCreated;
        mipsA.clear();
        mipsB.clear();

        // Builds five A/B pairs, halving the size after each pair. From 540x960 the levels are
        // 540x960, 270x480, 135x240, 68x120 and 34x60, where 67.5 rounds up to 68. A failing pair
        // is deleted and the exception names its level, while pairs already added stay in the
        // lists.
        int mipIndex = 0;
        while (mipIndex < 5) {
            RenderTarget tempA = createRenderTarget(mipW, mipH, this.sceneInternalFormat, sceneFormat, sceneType);
            RenderTarget tempB = createRenderTarget(mipW, mipH, this.sceneInternalFormat, sceneFormat, sceneType);

            if (!tempA.complete || !tempB.complete) {
                destroyRenderTarget(tempA);
                destroyRenderTarget(tempB);
                StringBuilder errBuilder = new StringBuilder();
                errBuilder.append("Bloom mip ").append(mipIndex).append(" framebuffer is incomplete.");
                throw new IllegalStateException(errBuilder.toString());
            }

            mipsA.add(tempA);
            mipsB.add(tempB);

            mipW = Math.max(1, MathKt.roundToInt((float) mipW / 2.0f));
            mipH = Math.max(1, MathKt.roundToInt((float) mipH / 2.0f));
            mipIndex++;
        }
    }

    /**
     * Returns the compiled shader name, or 0 when glCreateShader fails and Errors.error returns. A
     * failed compile deletes the shader and throws IllegalStateException carrying the info log,
     * labelled with a name such as "particle:vs".
     */
    public static int compileShader(int shaderType, String source, String name) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) {
            Errors.error("Failed to create GL shader (" + name + ").");
            return 0;
        }

        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        // The queried flag is zero when compilation failed, which selects the error path below.
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            if (log == null) {
                log = "Unknown shader compile error";
            }
            GLES20.glDeleteShader(shader);
            StringBuilder errBuilder = new StringBuilder();
            errBuilder.append("Shader compile error [").append(name).append("]: ").append(log);
            throw new IllegalStateException(errBuilder.toString());
        }

        return shader;
    }

    /**
     * Compiles both stages, links them and returns the program name. If program creation fails and
     * Errors.error returns, both shaders are deleted and 0 is returned. A link failure deletes the
     * program and throws IllegalStateException with the log.
     */
    public static int linkProgram(String vertexSource, String fragmentSource, String programName) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource, programName.concat(":vs"));
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource, programName.concat(":fs"));

        int program = GLES20.glCreateProgram();
        if (program == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            Errors.error("Failed to create GL program (" + programName + ").");
            return 0;
        }

        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // A linked program no longer needs its shader objects, so they are detached and deleted
        // right away and the program is the only name the caller owns.
        GLES20.glDetachShader(program, vertexShader);
        GLES20.glDetachShader(program, fragmentShader);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            if (log == null) {
                log = "Unknown program link error";
            }
            GLES20.glDeleteProgram(program);
            StringBuilder errBuilder = new StringBuilder();
            errBuilder.append("Program link error [").append(programName).append("]: ").append(log);
            throw new IllegalStateException(errBuilder.toString());
        }

        return program;
    }

    /**
     * Clamps each side to at least 1 and returns without any GL call when that size is already
     * stored; for example, a 0x0 request on a 1x1 target does nothing. Otherwise the texture gets
     * new, uninitialised storage at the new size in the format triple the caller passes, and the
     * texture binding is left at 0.
     */
    public static void resizeTexture(RenderTarget target, int width, int height, int internalFormat, int format, int type) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        if (target.width == w && target.height == h) {
            return;
        }

        target.width = w;
        target.height = h;
        GLES20.glBindTexture(3553, target.texture);
        GLES20.glTexImage2D(3553, 0, internalFormat, w, h, 0, format, type, null);
        GLES20.glBindTexture(3553, 0);
    }

    /**
     * Allocates a texture and a framebuffer, sets four sampling parameters, gives the texture w x
     * h storage (each side at least 1) with no initial data, and attaches it to the framebuffer.
     * Both bindings are reset to 0 before returning.
     */
    public final RenderTarget createRenderTarget(int width, int height, int internalFormat, int format, int type) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        int[] scratch = this.scratchInts;

        // Zeroed first so that a failed glGenTextures leaves 0 and is caught below.
        scratch[0] = 0;
        GLES20.glGenTextures(1, scratch, 0);
        int texture = scratch[0];

        if (texture == 0) {
            Errors.error("Failed to allocate texture.");
            return null;
        }

        scratch[0] = 0;
        GLES20.glGenFramebuffers(1, scratch, 0);
        int framebuffer = scratch[0];

        if (framebuffer == 0) {
            Errors.error("Failed to allocate framebuffer.");
            return null;
        }

        GLES20.glBindTexture(3553, texture);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexImage2D(3553, 0, internalFormat, w, h, 0, format, type, null);
        GLES20.glBindFramebuffer(36160, framebuffer);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texture, 0);

        // The status is read while the framebuffer is bound. complete is true only for the one
        // status value compared here; the target is returned even when incomplete, so callers test
        // complete and destroy it themselves.
        int fboStatus = GLES20.glCheckFramebufferStatus(36160);
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glBindTexture(3553, 0);

        return new RenderTarget(fboStatus == 36053, framebuffer, texture, w, h);
    }

    /**
     * Accepts null and skips zero names. It deletes the GL objects but leaves the target's fields
     * unchanged, so the caller must drop the reference to avoid a second delete.
     */
    public final void destroyRenderTarget(RenderTarget target) {
        if (target == null) return;

        int fb = target.framebuffer;
        int[] scratch = this.scratchInts;
        if (fb != 0) {
            scratch[0] = fb;
            GLES20.glDeleteFramebuffers(1, scratch, 0);
        }

        int tex = target.texture;
        if (tex != 0) {
            scratch[0] = tex;
            GLES20.glDeleteTextures(1, scratch, 0);
        }
    }

    /**
     * Runs at most once. With deleteResources true it deletes every program, both vertex arrays,
     * both buffers and all render targets. With false it issues no GL calls and only forgets the
     * names. Either way every name field is zeroed, the wrappers and targets are nulled, and the
     * lists are emptied.
     */
    public final void release(boolean deleteResources) {
        if (this.released) return;
        this.released = true;

        ArrayList mipsB = this.bloomMipTargetsB;
        ArrayList mipsA = this.bloomMipTargetsA;
        ArrayList passes = this.blurPasses;

        if (deleteResources) {
            int prog = this.particleProgram;
            if (prog != 0) GLES20.glDeleteProgram(prog);

            prog = this.highPassProgram;
            if (prog != 0) GLES20.glDeleteProgram(prog);

            // The blur programs are deleted before passes is cleared further down, because
            // clearing first would lose their names.
            for (Object blurPassObj : passes) {
                int blurProg = ((BlurProgram) blurPassObj).program;
                if (blurProg != 0) GLES20.glDeleteProgram(blurProg);
            }

            prog = this.bloomCompositeProgramId;
            if (prog != 0) GLES20.glDeleteProgram(prog);

            prog = this.finalCompositeProgramId;
            if (prog != 0) GLES20.glDeleteProgram(prog);

            int vao = this.particleVao;
            // The same one-slot scratch array hands each vertex array and buffer name to its
            // delete call.
            int[] scratch = this.scratchInts;
            if (vao != 0) {
                scratch[0] = vao;
                GLES30.glDeleteVertexArrays(1, scratch, 0);
            }

            vao = this.fullscreenVao;
            if (vao != 0) {
                scratch[0] = vao;
                GLES30.glDeleteVertexArrays(1, scratch, 0);
            }

            int vbo = this.positionVbo;
            if (vbo != 0) {
                scratch[0] = vbo;
                GLES20.glDeleteBuffers(1, scratch, 0);
            }

            vbo = this.seedVbo;
            if (vbo != 0) {
                scratch[0] = vbo;
                GLES20.glDeleteBuffers(1, scratch, 0);
            }

            // A null target is ignored by destroyRenderTarget, so these calls need no null checks
            // here.
            destroyRenderTarget(this.sceneTarget);
            destroyRenderTarget(this.bloomBrightTarget);

            // Each chain holds five targets, and each one owns its own texture and framebuffer.
            for (Object mipA : mipsA) destroyRenderTarget((RenderTarget) mipA);
            for (Object mipB : mipsB) destroyRenderTarget((RenderTarget) mipB);
        }

        // Zeroing the names after deletion keeps later code from touching names the GL may hand
        // out again for new objects.
        this.particleProgram = 0;
        this.particleMaterial = null;
        this.particleVao = 0;
        this.positionVbo = 0;
        this.seedVbo = 0;
        this.fullscreenVao = 0;
        this.highPassProgram = 0;

        // Emptied only after the blur programs it holds have been deleted above.
        passes.clear();
        this.bloomCompositeProgramId = 0;
        this.bloomCompositeDrawer = null;
        this.finalCompositeProgramId = 0;
        this.finalCompositeDrawer = null;

        this.sceneTarget = null;
        this.bloomBrightTarget = null;
        // The mip lists are cleared last, after any deletion has finished.
        mipsA.clear();
        mipsB.clear();
    }
}
