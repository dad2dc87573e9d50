package unnamed;

import java.io.Serializable;

/**
 * Stand-in for profileinstaller's ProfileInstaller.DiagnosticsCallback under the recovered name.
 */
public interface ResultListener {
    void onResultReceived(int code, Serializable data);

    void onDiagnosticCompressed();
}
