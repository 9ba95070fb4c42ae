/*
 * Base activity that, in onCreate, stores itself and the application context for subclasses;
 * getActivity() returns that stored reference, which is null until onCreate runs.
 */
package app.map;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public AppCompatActivity mActivity;
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        this.appContext = getApplicationContext();

    }

    public final AppCompatActivity getActivity() {
        return this.mActivity;
    }


}
