/*
 * Shows a self-refreshing list of the phone's telephony readings, one row per label in listItem.
 * onCreate inflates the layout, looks up the TelephonyManager, and attaches an ArrayAdapter whose
 * getView queries the manager for the row's position and fills in a description, a value and an
 * icon. It then starts a Timer that calls notifyDataSetChanged on the UI thread every second, so
 * visible rows re-query their readings. The adapter, manager and timer are fields because these
 * callbacks share them. onDestroy cancels the timer, and the menu's back item closes the activity.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TelephonyActivity extends Activity {
	
	/**
	 * Assigned in onCreate once the layout is set and used only there to attach the adapter.
	 */
	ListView listView;
	/**
	 * Stays null until onCreate runs; getView maps a null manager to the error case instead of
	 * calling its methods.
	 */
	TelephonyManager telephonyManager = null;
	/**
	 * Shared by the list view and the timer task, which calls notifyDataSetChanged on it so every
	 * visible row runs getView again.
	 */
	ArrayAdapter<String> adapter;
	/**
	 * Created in onCreate and cancelled in onDestroy, so onDestroy relies on onCreate having run
	 * first.
	 */
	Timer timer;
	
	/**
	 * Row labels, where the array index is the position getView switches on, so the order here
	 * must match the case numbers there. For example, "Sim State" at index 12 pairs with case 12.
	 * Reordering or inserting a label without changing the switch shows the wrong reading under
	 * the label. The 22 entries map to cases 0 through 21.
	 */
	String[] listItem ={
			"Call State",
			"Cell Location",
			"Data Activity",
			"Data State",
			"Device Id",
			"Device Software Version",
			"Line 1 Number",
			"Network Country Iso",
			"Network Operator",
			"Network Operator Name",
			"Network Type",
			"Phone Type",
			"Sim State",
			"Sim Country Iso",
			"Sim Operator",
			"Sim Operator Name",
			"Sim Serial Number",
			"Subscriber Id",
			"Voice Mail AlphaTag",
			"Voice Mail Number",
			"Has ICC Card?",
			"Is Network Roaming?"
			};
		

	/**
	 * Sets up the list and starts the once-a-second refresh; the content view must be set before
	 * findViewById, or the lookup finds no list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telephony);
		
		listView = (ListView)findViewById(R.id.listView1);
		// Can yield null; the null check in getView keeps rows from calling methods on it.
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		

		//used to store ListItems together with the extra TextViews
		adapter = new ArrayAdapter<String>(this,R.layout.list_layout, R.id.text1, listItem){
		     
		    // super.getView inflates list_layout, or reuses convertView, and puts the label into
		    // text1. The rest of this method fills text2 with a description, text3 with the
		    // current reading and imageView with an icon. Because the timer refreshes the list
		    // each second, these telephony queries re-run about once a second for every visible
		    // row.
		    public View getView(final int position, View convertView, ViewGroup parent) {
		    	View row = super.getView(position, convertView, parent);
		    	
		    	TextView textView2 = (TextView)row.findViewById(R.id.text2);
		    	TextView textView3 = (TextView)row.findViewById(R.id.text3);
		    	ImageView imageView = (ImageView)row.findViewById(R.id.imageView1);
		        
		    	// Defaults that survive when no case matches: empty description and value with the
		    	// warning icon. The same holds when an inner switch gets a constant it does not
		    	// list; for example, an unlisted network type leaves the value blank.
		    	String commentString = "";
		    	String valueString = "";
		    	int logo = R.drawable.warning;
		        
		        // A null manager turns every position into -1, so each row shows "Error" with the
		        // warning icon. Otherwise the list position picks the reading directly.
		        switch (telephonyManager == null ? -1 : position) {
		        	case -1:
		                logo = R.drawable.warning;
		        		commentString = "Error";
		        		break;

		        	case 0:
		                logo = R.drawable.telephony_callstate;
		        		commentString = "Call state (cellular) on the device";
	                	// Maps the call-state constant to readable text; a state not listed leaves
	                	// valueString empty.
	                	switch (telephonyManager.getCallState()) { 
	                		case TelephonyManager.CALL_STATE_IDLE: 
	                			valueString = "No activity (Idle)"; 
	                			break; 
	                		case TelephonyManager.CALL_STATE_OFFHOOK: 
	                			valueString = "At least one call exists that is dialing, active, or on hold, and no calls are ringing or waiting (Off hook)"; 
	                			break; 
	                		case TelephonyManager.CALL_STATE_RINGING: 
	                			valueString = " A new call arrived and is ringing or waiting (Ringing)";
	                			break; 
	                	}
		        		break;
		        		
		        	case 1:
		                logo = R.drawable.telephony_location;
		                // A null cell location is reported as flight mode and the value stays
		                // empty.
		                if (telephonyManager.getCellLocation() == null) { 
		                	commentString = "Flight mode is ON";
		                }
		                else { 
		                	commentString = "Current location of the device";
		                	// Shows the location object's own toString form, which differs by
		                	// radio type.
		                	valueString = telephonyManager.getCellLocation().toString();  
		                }
		        		break;
		        	
		        	case 2:
		                logo = R.drawable.telephony_data;
		        		commentString = "Activity on a data connection (cellular)";
		        		// Each data-activity constant gets a sentence with the short name in
		        		// brackets, for example DATA_ACTIVITY_INOUT becomes "...(In/Out)".
		        		switch (telephonyManager.getDataActivity()) { 
		        			case TelephonyManager.DATA_ACTIVITY_IN: 
		        				valueString = "Currently receiving IP PPP traffic (In)"; 
		        				break; 
		        			case TelephonyManager.DATA_ACTIVITY_OUT: 
		        				valueString = "Currently sending IP PPP traffic (Out)"; 
		        				break; 
		        			case TelephonyManager.DATA_ACTIVITY_INOUT: 
		        				valueString = "Currently both sending and receiving IP PPP traffic (In/Out)"; 
		        				break; 
		        			case TelephonyManager.DATA_ACTIVITY_NONE: 
		        				valueString = "No traffic (None)"; 
		        				break; 
		        			case TelephonyManager.DATA_ACTIVITY_DORMANT: 
		        				valueString = "Data connection is active, but physical link is down (Dormant)"; 
		        				break; 
		        		}
		        		break;

		        	case 3:
		                logo = R.drawable.telephony_data;
		        		commentString = "Current data connection state (cellular)";
		                // Same pattern for data connection state; only the four listed states
		                // produce text.
		                switch (telephonyManager.getDataState()) { 
		                	case TelephonyManager.DATA_DISCONNECTED: 
		                		valueString = "IP traffic not available (Disconnected)"; 
		                		break;
		                	case TelephonyManager.DATA_CONNECTING: 
		                		valueString = "Currently setting up a data connection (Connecting)"; 
		                		break;
		                	case TelephonyManager.DATA_CONNECTED: 
		                		valueString = "IP traffic should be available (Connected)"; 
		                		break;
		                	case TelephonyManager.DATA_SUSPENDED: 
		                		valueString = "The connection is up, but IP traffic is temporarily unavailable (Suspended)"; 
		                		break;
		                }
		        		break;
		        		
		        	case 4:
		                logo = R.drawable.telephony_number;
		        		commentString = "Unique device ID (IMEI for GSM/ MEID or ESN for CDMA)";
		                // Raw identifier strings from here on are shown unchanged in text3.
		                valueString = telephonyManager.getDeviceId(); 
		        		break;

		        	case 5:
		                logo = R.drawable.information;
		        		commentString = "Software version number for the device";
		                valueString = telephonyManager.getDeviceSoftwareVersion(); 
		        		break;
		        		
		        	case 6:
		                logo = R.drawable.telephony_number;
		        		commentString = "Phone number string for line 1";
		                valueString = telephonyManager.getLine1Number(); 
		        		break;

		        	case 7:
		                logo = R.drawable.telephony_name;
		        		commentString = "ISO country code equivalent of the current registered operator's MCC (Mobile Country Code)";
		                valueString = telephonyManager.getNetworkCountryIso(); 
		        		break;
		        		
		        	case 8:
		                logo = R.drawable.telephony_number;
		        		commentString = "The numeric name (MCC+MNC) of current registered operator";
		                valueString = telephonyManager.getNetworkOperator(); 
		        		break;

		        	case 9:
		                logo = R.drawable.telephony_name;
		        		commentString = "The alphabetic name of current registered operator";
		                valueString = telephonyManager.getNetworkOperatorName(); 
		        		break;
		        		
		        	case 10:
		                logo = R.drawable.telephony_data;
		        		commentString = "Network type for current data connection";
		                // Translates the network type constant to its short name; any type not
		                // listed, including newer ones, leaves the value blank.
		                switch (telephonyManager.getNetworkType()) { 
		                	case TelephonyManager.NETWORK_TYPE_CDMA: 
		                		valueString = "CDMA"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_1xRTT: 
		                		valueString = "1xRTT"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_EDGE: 
		                		valueString = "EDGE"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_EHRPD: 
		                		valueString = "EHRPD"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_EVDO_0: 
		                		valueString = "EVDO 0"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_EVDO_A: 
		                		valueString = "EVDO A"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_EVDO_B: 
		                		valueString = "EVDO B"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_GPRS: 
		                		valueString = "GPRS"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_HSDPA: 
		                		valueString = "HSDPA"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_HSPA: 
		                		valueString = "HSPA"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_HSPAP: 
		                		valueString = "HSPAP"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_HSUPA: 
		                		valueString = "HSUPA"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_IDEN: 
		                		valueString = "IDEN"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_LTE: 
		                		valueString = "LTE"; 
		                		break;
		                	case TelephonyManager.NETWORK_TYPE_UMTS: 
		                		valueString = "UMTS"; 
		                		break; 
		                	case TelephonyManager.NETWORK_TYPE_UNKNOWN: 
		                		valueString = "UNKNOWN"; 
		                		break;
		                }
		                break;
		        		
		        	case 11:
		                logo = R.drawable.telephony;
		        		commentString = "Type of radio used to transmit voice calls";
		        		// Voice radio type, with SIP included as a fourth case.
		        		switch (telephonyManager.getPhoneType()) { 
		        			case TelephonyManager.PHONE_TYPE_CDMA: 
		        				valueString = "CDMA"; 
		        				break; 
		        			case TelephonyManager.PHONE_TYPE_GSM: 
		        				valueString = "GSM"; 
		        				break; 
		        			case TelephonyManager.PHONE_TYPE_NONE: 
		        				valueString = "None"; 
		        				break; 
		        			case TelephonyManager.PHONE_TYPE_SIP: 
		        				valueString = "SIP"; 
		        				break;
		        		}
		                break;

		        	case 12:
		                logo = R.drawable.telephony_simstate;
		        		commentString = "State of the device SIM card";
		                // SIM state mapped to a sentence naming the state in brackets.
		                switch (telephonyManager.getSimState()) { 
		                	case TelephonyManager.SIM_STATE_ABSENT: 
		                		valueString = "No SIM card is available in the device (Absent)"; 
		                		break; 
		                	case TelephonyManager.SIM_STATE_NETWORK_LOCKED: 
		                		valueString = "SIM card Locked, requries a network PIN to unlock (Network Locked)"; 
		                		break; 
		                	case TelephonyManager.SIM_STATE_PIN_REQUIRED: 
		                		valueString = "SIM card Locked, requires the user's SIM PIN to unlock (PIN Required)"; 
		                		break;
		                	case TelephonyManager.SIM_STATE_PUK_REQUIRED: 
		                		valueString = "SIM card Locked, requires the user's SIM PUK to unlock (PUK Required)"; 
		                		break;
		                	case TelephonyManager.SIM_STATE_READY: 
		                		valueString = "Ready"; 
		                		break; 
		                	case TelephonyManager.SIM_STATE_UNKNOWN: 
		                		valueString = "Signifies that the SIM is in transition between states (Unknown)"; 
		                		break;
		                }
		                break;    		
		        		
		        	case 13:
		                logo = R.drawable.telephony_number;
		        		commentString = "ISO country code equivalent for the SIM provider's country code";
		                valueString = telephonyManager.getSimCountryIso(); 
		        		break;	

		        	case 14:
		                logo = R.drawable.telephony_number;
		        		commentString = "MCC+MNC of the provider of the SIM (5 or 6 decimal digits)";
		                valueString = telephonyManager.getSimOperator(); 
		        		break;
		        		
		        	case 15:
		                logo = R.drawable.telephony_name;
		        		commentString = "Service Provider Name (SPN)";
		                valueString = telephonyManager.getSimOperatorName(); 
		        		break;
		        		
		        	case 16:
		                logo = R.drawable.telephony_number;
		        		commentString = "Serial number of the SIM";
		                valueString = telephonyManager.getSimSerialNumber(); 
		        		break;
		        		
		        	case 17:
		                logo = R.drawable.telephony_number;
		        		// Empty description, so the row shows only the label and the value.
		        		commentString = "";
		                valueString = telephonyManager.getSubscriberId(); 
		        		break;
		        		
		        	case 18:
		                logo = R.drawable.telephony_name;
		        		commentString = "the alphabetic identifier associated with the voice mail number";
		                valueString = telephonyManager.getVoiceMailAlphaTag(); 
		        		break;
		        		
		        	case 19:
		                logo = R.drawable.telephony_number;
		        		// Empty description here as well, leaving just the voicemail number.
		        		commentString = "";
		                valueString = telephonyManager.getVoiceMailNumber(); 
		        		break;
		        		
		        	case 20:
		                logo = R.drawable.telephony_question;
		        		commentString = "Is ICC card present?";
		                // The boolean is rendered as "Yes" or "No".
		                if (telephonyManager.hasIccCard()) valueString = "Yes"; 
		                else valueString = "No";
		        		break;

		        	case 21:
		                logo = R.drawable.telephony_question;
		        		commentString = "Is the device considered roaming on the current network (for GSM purposes)?";
		                // Same Yes/No rendering for the roaming flag.
		                if (telephonyManager.isNetworkRoaming()) valueString = "Yes"; 
		                else valueString = "No";
		        		break;
		        		
		        }
		        
		        // All three views are set on every call, so a recycled row never keeps text or an
		        // icon left from the position it showed before.
		        textView2.setText(commentString);
		        textView3.setText(valueString);
		        imageView.setImageResource(logo);
		        
		        return row;
		     }
		};
		
		// Rows are display-only; clicking is turned off because no item action exists.
		listView.setAdapter(adapter);
		listView.setClickable(false); 
		
        //refresh the whole listView every 1 second
		timer = new Timer();
		// The first run comes after 1000 ms and then repeats every 1000 ms on the Timer's own
		// background thread. runOnUiThread is needed because notifyDataSetChanged leads to view
		// updates, which Android allows only on the UI thread.
		timer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
			}
		}, 1000, 1000);
	}

	/**
	 * Returning true lets the inflated menu appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.telephony, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only action_back is handled, and it closes the activity. Any other item falls through,
		// but true is still returned, marking it as consumed.
		switch (item.getItemId()) {
			case R.id.action_back:
				finish();
				break;
		}
		return true;
	}

	/**
	 * Cancelling the timer stops further refresh posts, which would otherwise keep arriving after
	 * the activity is gone. It is done before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		// Stops the refresh thread started in onCreate.
		timer.cancel();
		super.onDestroy();
	}
}
