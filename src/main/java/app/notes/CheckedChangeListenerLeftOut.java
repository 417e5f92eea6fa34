// LEFT OUT of the build: the default kind of app.notes.CheckedChangeListener, Material Chip's internal
// forwarder to its private listener (Chip.A is not public API). Nothing in the app constructs this
// kind. Moved verbatim from CheckedChangeListener.java.
/*
import com.google.android.material.chip.Chip;

            default:
                Chip chip = (Chip) this.field;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.A;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
*/
