/*
 * Stand-in for the data binding runtime's DataBindingComponent (obfuscated name android.databinding.d).
 * No registry serves the runtime under these names; the generated bindings only pass it along.
 */
package android.databinding;

public interface d {
}
