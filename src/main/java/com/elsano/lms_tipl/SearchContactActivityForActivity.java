/*
 * Reuses the contact list and add dialog of SearchContactActivity and changes only what happens on
 * a tap. After storing the contact as the parent does, it opens Activities with the contact's and
 * the customer's details as extras.
 */
package com.elsano.lms_tipl;

import android.content.Intent;

import com.elsano.lms_tipl.data.ContactDataModel;
import com.elsano.lms_tipl.data.CustomerDataModel;
import com.elsano.lms_tipl.data.LMSPreferenceData;
import com.elsano.lms_tipl.data.RawData;

/**
 * The contact picker of the activity form: the chosen customer's contact goes back to a new
 * Activities form (in place of the one that started the search) with the details it reads.
 */
public class SearchContactActivityForActivity extends SearchContactActivity {

    @Override
    protected void onContactSelected(ContactDataModel contactDataModel) {
        RawData.setContactDataModel(contactDataModel);
        // Read fresh from RawData here rather than through the inherited field.
        CustomerDataModel customer = RawData.getCustomerDataModel();
        LMSPreferenceData lmsPreferenceData = new LMSPreferenceData(this);
        lmsPreferenceData.storeIt("ContactSAPID", contactDataModel.getContactSAPID());
        lmsPreferenceData.storeIt("BusinessPartnerNo", customer.getBusinesspartno());
        Intent intent = new Intent(this, Activities.class);
        intent.putExtra("cc", customer.getBusinesspartno());
        // The numeric contact id is sent as a string, while ContactSAPID is passed exactly as
        // returned.
        intent.putExtra("ContactID", String.valueOf(contactDataModel.getContactID()));
        intent.putExtra("ContactSAPID", contactDataModel.getContactSAPID());
        intent.putExtra("contactname", contactDataModel.getContactName());
        intent.putExtra("email", contactDataModel.getEmail());
        intent.putExtra("address", contactDataModel.getAddress());
        intent.putExtra("District", contactDataModel.getContactDistrict());
        intent.putExtra("State", customer.getState());
        intent.putExtra("Contactpincode", customer.getPinCode());
        intent.putExtra("mobileno", contactDataModel.getMobileNo());
        // With FLAG_ACTIVITY_CLEAR_TOP, an Activities screen already in the task comes forward and
        // the screens above it are closed. finish then removes this picker even when no such
        // screen existed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
