package app.backup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

/** The base of every screen: an AppCompat activity whose window draws behind the system bars. */
public class BaseActivity extends AppCompatActivity {

    /** Lays the content out edge to edge; each screen pads itself from the insets. */
    public final void setupWindow() {
        EdgeToEdge.enable(this);
    }
}
