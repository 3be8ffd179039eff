/*
 * Selects the last row of the filter list after a reload. With an empty adapter the position is
 * -1, and any exception is printed and not rethrown.
 */
package mobile.kontigo.fragments;

class ScrollToLastRunnable implements Runnable {
    final FilterFragment filterFragment;

    ScrollToLastRunnable(FilterFragment owner) {
        filterFragment = owner;
    }

    @Override
    public void run() {
        try {
            filterFragment.filterListView.setSelection(filterFragment.filterListAdapter.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
