package unnamed;

import java.io.Serializable;

/** The newest version that the update server offers, and where to download it. */
public final class UpdateInfo implements Serializable {
    /**
     * Serializable so that it can travel as the notification intent's "updateInfo" extra.
     */
    public final int version;
    public final String downloadUrl;

    public UpdateInfo(int version, String downloadUrl) {
        this.version = version;
        this.downloadUrl = downloadUrl;
    }
}
