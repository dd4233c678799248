/*
 * An activity that adds nothing to AppCompatActivity, so all its behaviour is inherited.
 */
package caltatro.activity;

import androidx.appcompat.app.AppCompatActivity;

public class OptimizeActivity extends AppCompatActivity {

}
