// Stands for androidx.activity.ComponentActivity as activity 1.6+ has it (its OnBackPressedDispatcher bound to the platform back-invoked dispatcher); activity 1.2.4 has no such field.
package activity;

public class ComponentActivity extends androidx.activity.ComponentActivity {
    public OnBackPressedDispatcher onBackPressedDispatcher;
}
