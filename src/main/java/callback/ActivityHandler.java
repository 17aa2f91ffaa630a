package callback;

/** What the delete dialog does once the user confirms (BaseActivity.showDeleteDialog). */
public interface ActivityHandler {
    void onConfirmed();
}
