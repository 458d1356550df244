package unnamed;

/** A screen that CallController tells about call changes. */
public interface ActivityCallback {
}
