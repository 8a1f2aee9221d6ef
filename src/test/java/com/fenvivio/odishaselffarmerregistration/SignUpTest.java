/*
 * Checks the order in which SignUpActivity reports errors and when it closes. With the name empty
 * and a short mobile only the name field is marked; with name and email filled the mobile gets the
 * digit-count error and the form stays open; a ten-digit mobile lets it finish. English is set
 * first so the errors match app.getString.
 */
package com.fenvivio.odishaselffarmerregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenvivio.odishaselffarmerregistration.activities.SignUpActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formShowsTheFirstErrorAndClosesWhenAllIsValid() throws Exception {
        new AppPreferences(app).setLanguage("English");
        SignUpActivity form = Phone.open(new Intent(app, SignUpActivity.class));
        EditText name = form.findViewById(R.id.edt_layout_reg_user_name);
        EditText email = form.findViewById(R.id.edt_layout_reg_email);
        EditText address = form.findViewById(R.id.edt_layout_reg_user_address);
        EditText mobile = form.findViewById(R.id.edt_layout_reg_mobile);

        // Name left empty and a five-digit mobile: only the name gets an error and address and
        // mobile stay unmarked, so each tap reports one field.
        address.setText("Patia, Bhubaneswar");
        mobile.setText("98610");
        form.findViewById(R.id.btn_register).performClick();
        assertEquals(app.getString(R.string.str_input_name), name.getError().toString());
        assertNull(address.getError());
        assertNull(mobile.getError());

        name.setText("Asha Das");
        email.setText("asha@mail.example");
        form.findViewById(R.id.btn_register).performClick();
        assertEquals(app.getString(R.string.str_input_mobile_digit), mobile.getError().toString());
        assertFalse(form.isFinishing());

        mobile.setText("9861000011");
        form.findViewById(R.id.btn_register).performClick();
        // isFinishing true means the form called finish once every field passed.
        assertTrue(form.isFinishing());
    }
}
