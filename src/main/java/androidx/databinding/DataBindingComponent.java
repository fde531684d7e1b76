package androidx.databinding;

/** The component interface data binding generates; the app declares no instance binding adapters. */
public interface DataBindingComponent {
}
