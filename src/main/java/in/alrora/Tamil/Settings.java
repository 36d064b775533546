/*
 * Settings screen that shows the toolbar with an up button and wires the contact button to
 * ContactClickListener.
 */
package in.alrora.Tamil;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.list.ContactClickListener;

public class Settings extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above makes the action bar available for enabling the up
        // arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   
        
        Button btnContact = (Button) findViewById(R.id.btnContact);
        // The listener gets this activity as its context.
        btnContact.setOnClickListener(new ContactClickListener(this));

    }
}
