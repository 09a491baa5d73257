/*
 * Stand-in for the data binding runtime's DataBindingComponent. No registry serves the runtime;
 * the generated bindings only pass it along.
 */
package android.databinding;

public interface DataBindingComponent {
}
