package cloud.priravo.di;

/**
 * Empty package-private class. It declares no members and is not visible outside cloud.priravo.di.
 */
class Placeholder {}
