package android.databinding;

/**
 * What the data-binding compiler would write: the app has no binding adapters of its own.
 */
public interface DataBindingComponent {
}
