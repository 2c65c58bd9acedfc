/*
 * An immutable value set once in the constructor. toString prints all three fields, so any log of
 * it shows the URL, project id and bucket in full; a null field prints as null.
 */
package lib.chat.sdk.core.config;

/**
 * The chat project's URL, id and storage bucket.
 */
public class ProjectSettings {
    public final String url;
    public final String projectId;
    public final String storageBucket;

    public ProjectSettings(String url, String projectId, String storageBucket) {
        this.url = url;
        this.projectId = projectId;
        this.storageBucket = storageBucket;
    }

    @Override
    public String toString() {
        return "ProjectSettings{url=" + url + ", projectId=" + projectId + ", storageBucket=" + storageBucket + "}";
    }
}
