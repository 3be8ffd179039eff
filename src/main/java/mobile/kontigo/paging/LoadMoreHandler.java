package mobile.kontigo.paging;

import mobile.kontigo.tasks.LoadMoreScrollListener;

/**
 * The paged product list's name for the load-more scroll listener.
 */
public abstract class LoadMoreHandler extends LoadMoreScrollListener {
}
