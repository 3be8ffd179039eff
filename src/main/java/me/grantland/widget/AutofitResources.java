/*
 * Holds the attribute IDs for the autofit widgets. The styleable array lists the three IDs, and
 * each index constant gives an attribute's position in that array.
 */
package me.grantland.widget;

public final class AutofitResources {

	private AutofitResources() {
	}

	public static final class AutofitStyleable {

		private AutofitStyleable() {
		}

		public static final int[] AutofitTextView = new int[]{2130969045, 2130969112, 2130969164};
		/**
		 * Each index must match the attribute's position in the array; for example, precision at
		 * index 1 is the array's second entry.
		 */
		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;
	}

	public static final class AutofitAttr {

		private AutofitAttr() {
		}

		public static final int minTextSize = 2130969045;
		public static final int precision = 2130969112;
		public static final int sizeToFit = 2130969164;
	}
}
