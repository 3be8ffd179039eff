/*
 * Maps each ProductAdapterType constant's ordinal to a case number, GRID to 1 and LIST to 2, while
 * any other ordinal stays 0. Catching NoSuchFieldError lets the table load even if a constant is
 * missing at runtime.
 */
package mobile.kontigo.adapters;

import mobile.kontigo.utils.ProductAdapterType;

// Ordinal lookup table used by switches over ProductAdapterType.
class ProductAdapterTypeSwitchMap {
    static final int[] $SwitchMap$mobile$kontigo$utils$ProductAdapterType = new int[ProductAdapterType.values().length];

    static {
        try {
            $SwitchMap$mobile$kontigo$utils$ProductAdapterType[ProductAdapterType.GRID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$mobile$kontigo$utils$ProductAdapterType[ProductAdapterType.LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
