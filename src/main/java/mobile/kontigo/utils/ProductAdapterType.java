package mobile.kontigo.utils;

/**
 * Item layout of ProductListAdapter: grid tiles or list rows.
 */
public enum ProductAdapterType {
    GRID,
    LIST
}
