package in.alrora.Tamil;

import a.b.a.o;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.media.list.ContactClickListener;

public class Settings extends o {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        m().c(true);   
        
        Button btnContact = (Button) findViewById(R.id.btnContact);
        btnContact.setOnClickListener(new ContactClickListener(this));

    }
}
