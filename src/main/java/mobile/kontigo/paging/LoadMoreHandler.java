package mobile.kontigo.paging;

import mobile.kontigo.tasks.BackgroundTask2;

/**
 * The paged product list's name for the load-more scroll listener.
 */
public abstract class LoadMoreHandler extends BackgroundTask2 {
}
