package androidx.databinding;

/**
 * The component interface the data binding compiler generates into an app; this app's layouts
 * use no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
