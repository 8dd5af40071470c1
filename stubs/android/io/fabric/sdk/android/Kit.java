// Stand-in for Fabric's Kit (io.fabric.sdk:fabric), which no registry serves in a usable form:
// the base type of the kits handed to Fabric.
package io.fabric.sdk.android;

/**
 * A Fabric add-on such as Crashlytics.
 */
public abstract class Kit {
}
