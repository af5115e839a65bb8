/*
 * Shows, edits or creates one row of the notes provider, with a date, a start and an end time of
 * day, a text, a title and the name of an attached photo. onCreate sets the state from the Intent
 * action and queries the row through PROJECTION. For an edit it parses the stored year, month, day
 * and times back into the shared picker fields. It then inflates either the read-only layout or
 * the editor layout, so the widgets of the other layout stay null. The pickers and the photo
 * handlers change the shared fields, and the OK button and onPause turn them into ContentValues
 * and write them back with update. onResume refills the widgets from the cursor, and the menu
 * reverts, discards or deletes the row through cancelNote and deleteNote.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import alvonor.android.fr.babycounter.free.NotePad.Notes;

/**
 * A generic activity for editing a note in a database, create a new note or view it. 
 * 
 * The note is given by a content URI in the calling Intent in
 * {@link Intent#setData(Uri)}; for an insert, the URI is the directory
 * of notes the new note is added to.
 */
public class NoteEditor extends Activity {
	//rows we will save and retrive 
    private static final String[] PROJECTION = new String[] {
    		Notes._ID, // 0
    		Notes.NOTE, // 1
    		Notes.TITLE, // 2
    		Notes.STARTF, //3
    		Notes.STATUS, //4
    		Notes.LOCATION, //5
    		Notes.ALARM, //6
    		Notes.END, //7
    		Notes.ENDF, //8
    		Notes.CREATED_DATE, //9
    		Notes.START, //10
    		Notes.MODIFIED_DATE, //11
    		
    };
    /**
     * Positions in PROJECTION; the rest of the class reads the other columns by bare numbers 3 to
     * 11, so reordering PROJECTION changes what every getString call reads.
     */
    private static final int COLUMN_INDEX_NOTE = 1;
    private static final int COLUMN_INDEX_TITLE = 2;

    
	
    // menu ids
    private static final int REVERT_ID = Menu.FIRST;
    /**
     * Menu ids follow Menu.FIRST, so revert, discard and delete get three consecutive distinct ids
     * that onOptionsItemSelected matches.
     */
    private static final int DISCARD_ID = Menu.FIRST + 1;
    private static final int DELETE_ID = Menu.FIRST + 2;
    
    /**
     * Bundle key for mOriginalContent, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String ORIGINAL_CONTENT = "origContent";
    /**
     * mState starts at 0, which equals STATE_EDIT, so an Intent whose action matches none of the
     * branches in onCreate is handled as an edit.
     */
    private static final int STATE_EDIT = 0;
    private static final int STATE_INSERT = 1;
    private static final int STATE_VIEW = 2;
    
    private Button btn;
    private Button addimg;
    private Button addimg2;
    private EditText mText;
    private ImageView imageadd;
    
    
    private EditText mTitre;
    private TextView amText;
    private TextView amTitre;
    private TextView dateview;
    private TextView photoLabel;
    private Button abtn;
    private int mState;
    private Uri mUri;
    /**
     * Managed cursor on the single note row; cancelNote and deleteNote close it and set it to
     * null, which stops onPause and the OK button from writing the row again.
     */
    private Cursor mCursor;
    /**
     * Never set to true in this class, so the full set of columns is always written and the delete
     * item is always offered when editing.
     */
    private boolean mNoteOnly = false;
    /**
     * Note text as first read in onResume, or restored from the saved Bundle; cancelNote writes it
     * back to the NOTE column.
     */
    private String mOriginalContent;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture; the
	 * image viewer is started with 0, which matches neither.
	 */
	private static final int SELECT_PHOTO = 1555;
	private static final int CAMERA_REQUEST = 1888;
	private TextView mDateDisplay;
    private TextView mTimeDisplay;
    private TextView mTimeDisplay2;
	/**
	 * File name stem of the attached image, without folder or extension: "pic" followed by a time
	 * in milliseconds. It is stored in the MODIFIED_DATE column, and the file is looked up as that
	 * stem plus .jpg in the Ma_Grossesse folder.
	 */
	private String photo;
    private Button mPickDate;
    private Button mPickTime;
    private Button mPickTime2;
	
    /**
     * Selected date, with mMonth 0-based as in Calendar, so January is 0. mHour and mMinute hold
     * the start time and mHour2 and mMinute2 the end time, both on that same day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mHour2;
    private int mMinute2;
	
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	static final int TIME2_DIALOG_ID = 2;
	
	File sdImageMainDirectory;

	private static final String TAG = "Notes";

    protected static final String PHOTO_TAKEN = "photo_taken";
  
    
    protected boolean _taken = true; 

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
        // Both photo handlers write into this folder and view mode reads from it; mkdir creates
        // only this last level under external storage.
        String path = Environment
                .getExternalStorageDirectory() + "/Ma_Grossesse";
        File folder = new File(path);
        if (!folder.exists())
            folder.mkdir();
        
     // Do some setup based on the action being performed.

        final Intent intent = getIntent();

        final String action = intent.getAction();
        
        // View and edit both load the existing row named by the Intent data; view needs only the
        // photo name at position 11, for the image viewer.
        if(Intent.ACTION_VIEW.equals(action)){
        	mState = STATE_VIEW;
        	mUri = intent.getData();
        	mCursor = managedQuery(mUri, PROJECTION, null, null, null);
            
            if(mCursor.moveToFirst()){
            		
                    try {
                            
                            photo = mCursor.getString(11);
                            
                            
                    } catch (NumberFormatException nfe) {
                            System.out.println("NumberFormatException: "
                                            + nfe.getMessage());
                    }
            }
            
        }
        
        
        //Si Action type EDITé
        if (Intent.ACTION_EDIT.equals(action) ) {
            // Requested to edit: set that state, and the data being edited.
            mState = STATE_EDIT;
            mUri = intent.getData();
            mCursor = this.managedQuery(mUri, PROJECTION, null, null, null);
            // Read back the date and times stored with the note
            if(this.mCursor.moveToFirst()){
        		
                try {
                        // Positions 4, 5 and 6 are STATUS, LOCATION and ALARM, which the save code
                        // fills with mYear, mMonth and mDay. A value that fails to parse leaves
                        // its field at 0, and a year below 2010 is replaced by today's date
                        // further down.
                        mYear = (int) Long.parseLong(mCursor.getString(4));
                        
                } catch (NumberFormatException nfe) {
                        System.out.println("NumberFormatException: "
                                        + nfe.getMessage());
                }
                try {
                	mMonth = (int) Long.parseLong(mCursor.getString(5));
                    
            } catch (NumberFormatException nfe) {
                    System.out.println("NumberFormatException: "
                                    + nfe.getMessage());
            }
                try {
                    	mDay = (int) Long.parseLong(mCursor.getString(6));
                        
                } catch (NumberFormatException nfe) {
                        System.out.println("NumberFormatException: "
                                        + nfe.getMessage());
                }
                
           
                // Position 7 is END, which the save code writes as the start time in HH:mm; for
                // example, 09:30 splits into hour 9 and minute 30.
                if (mCursor.getString(7).contains(":"))
                {
                      
                	String[] startTime = (mCursor.getString(7)).split(":");
                		try	{
                		mHour = (int) Long.parseLong(startTime[0]);
                		mMinute = (int) Long.parseLong(startTime[1]);
                		
                		}catch (NumberFormatException nfe) {
                            System.out.println("NumberFormatException: "
                                            + nfe.getMessage());
                    }
                	
                }
            	
                // Position 9 is CREATED_DATE, saved as " - HH:mm" with the end time. Splitting " -
                // 14:05" on " - " gives an empty first part and "14:05", which then becomes hour
                // 14 and minute 5.
                if (mCursor.getString(9).contains(":"))
                {
                      
                	                
                	String endText = (mCursor.getString(9));
                	String endTime = endText.split(" - ")[1];
                	String[] endParts = endTime.split(":");
                	try	{
            		mHour2 = (int) Long.parseLong(endParts[0]);
            		mMinute2 = (int) Long.parseLong(endParts[1]);
            		
            		}catch (NumberFormatException nfe) {
                        System.out.println("NumberFormatException: "
                                        + nfe.getMessage());
                		}
                	
                }
            	
                 // Same photo read as in view mode, so an edit that attaches no new image writes
                 // the existing name back unchanged.
                 if(mCursor.moveToFirst()){
            		
                    try {
                            photo = mCursor.getString(11);
                            
                            
                    } catch (NumberFormatException nfe) {
                            System.out.println("NumberFormatException: "
                                            + nfe.getMessage());
                    }
            }
         

         
         }
       
        // If we were asked to insert, we need to insert a new note into the
        // provider and get a URI for the item that was inserted.
        }
        else if (Intent.ACTION_INSERT.equals(action)) {
            // Requested to insert: set that state, and create a new entry
            // in the container.
            mState = STATE_INSERT;
          
            // Inserts a row with null values into the directory URI from the Intent; from here on,
            // the editor updates the returned item URI just as it does for an edit.
            mUri = getContentResolver().insert(intent.getData(), null);

            // If we were unable to create a new note, then just finish
            // this activity. A RESULT_CANCELED will be sent back to the
            // original activity if they requested a result.
            if (mUri == null) {
                Log.e(TAG, "Failed to insert new note into " + getIntent().getData());
                finish();
                return;
            }
            // Queried like an edit so that onResume and the save code find a row; the result
            // Intent carries the new row's URI string as its action.
            mCursor = managedQuery(mUri, PROJECTION, null, null, null);

            // The new entry was created, so assume all will end well and
            // set the result to be returned.
            setResult(RESULT_OK, (new Intent()).setAction(mUri.toString()));
        } 

        // Set the layout for this activity: res/layout/note_view.xml or res/layout/note_editor.xml
        if(mState == STATE_VIEW)
        {setContentView(R.layout.note_view);
    	
    	// Gets the ui widgets.
        amText = (TextView) findViewById(R.id.anote);
        // In view mode only these widgets exist; mText, mTitre and the pickers stay null, which is
        // why onPause and onResume check mState before touching them.
        amTitre = (TextView) findViewById(R.id.atitrec);
        dateview = (TextView) findViewById(R.id.dateview);
        photoLabel =(TextView)findViewById(R.id.TextViewimage);
        abtn = (Button) findViewById(R.id.aoklist);
       abtn.setOnClickListener(closeView);
        
        imageadd = (ImageView) findViewById(R.id.Imageadd);
        	imageadd.setClickable(true);
        	// Tapping the image opens the viewer on the photo name read in onCreate.
        	imageadd.setOnClickListener(viewimg);
        }else{
    	setContentView(R.layout.note_editor);


        // Gets the ui widgets.
        mText = (EditText) findViewById(R.id.note);
        mTitre = (EditText) findViewById(R.id.titrec);
        mDateDisplay = (TextView) findViewById(R.id.dateDisplay);
        photoLabel =(TextView)findViewById(R.id.TextViewimage);
        
        imageadd = (ImageView) findViewById(R.id.Imageadd);
        
        // showDialog builds each dialog through onCreateDialog.
        mPickDate = (Button) findViewById(R.id.pickDate);
        mPickDate.setOnClickListener(new View.OnClickListener() {
       public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
           }
       });
        // An insert starts on today's date. An edit keeps the parsed date unless its year is below
        // 2010, which includes the 0 left by a failed or missing parse.
        if(mState != STATE_EDIT || mYear <2010){// get current date
	        final Calendar c = Calendar.getInstance();
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
        }
        
        mTimeDisplay = (TextView) findViewById(R.id.timeDisplay);
      
       
        mPickTime= (Button) findViewById(R.id.pickTime);
        mPickTime.setOnClickListener(new View.OnClickListener() {
       public void onClick(View v) {
                showDialog(TIME_DIALOG_ID);
           }
       });
     

        
        // Only inserts start at the current time; an edit keeps the hour and minute parsed above,
        // or 0:00 if no time was stored.
        if(mState != STATE_EDIT){
            // get the current time
            final Calendar c2 = Calendar.getInstance();
            mHour = c2.get(Calendar.HOUR_OF_DAY);
            mMinute = c2.get(Calendar.MINUTE);
        }
               
       mPickTime2 = (Button) findViewById(R.id.pickTime2);

        mTimeDisplay2 = (TextView) findViewById(R.id.timeDisplay2);
       // add a click listener to the button
       mPickTime2.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
               showDialog(TIME2_DIALOG_ID);
          }
      });
       // The end time defaults to now in the same way, so a new note starts with equal start and
       // end times.
       if(mState != STATE_EDIT){
           // get the current time
           final Calendar c3 = Calendar.getInstance();
           mHour2 = c3.get(Calendar.HOUR_OF_DAY);
           mMinute2 = c3.get(Calendar.MINUTE);
       }
       
       // display the current date and times
       updateDisplay();
       updateDisplay2();
       updateDisplay3();
       
         // OK saves and closes; the two image buttons start the camera or the gallery for a
         // result, which onActivityResult handles.
         btn = (Button) findViewById(R.id.oklist);
       btn.setOnClickListener(ok);
       
       addimg = (Button) findViewById(R.id.addimagecam);
       addimg.setOnClickListener(takePhoto);
       
       addimg2 = (Button) findViewById(R.id.addimage);
       addimg2.setOnClickListener(pickPhoto);
    	
        }

        // Every handled action reaches here with a cursor from managedQuery; onResume positions it
        // again before reading.
        mCursor.moveToFirst();

        // Restore the original text if the activity was killed while paused.
        if (savedInstanceState != null) {
            // Only the revert text is restored here; the edited fields come from the row, which
            // onPause has already written.
            mOriginalContent = savedInstanceState.getString(ORIGINAL_CONTENT);
        }

        }

	/**
	 * Builds the same ContentValues as onPause from the widgets and the date and time fields,
	 * writes them to mUri and finishes; finish then leads to onPause, which writes the same values
	 * a second time.
	 */
	View.OnClickListener ok = new OnClickListener() {


		@Override
		public void onClick(View v) {
			if (mCursor != null) {
                // Get out updates into the provider.
                String text = mText.getText().toString();
                String titre = mTitre.getText().toString();
                
                // d and d2 are midnight of the chosen day in the default time zone; adding h and
                // h2 back gives the start and end instants, tt and tt2.
                GregorianCalendar d = new GregorianCalendar(mYear, mMonth, mDay);
                GregorianCalendar d2 = new GregorianCalendar(mYear, mMonth, mDay);
                
                 // Milliseconds from midnight to the chosen time on that day: 9:30 gives 34200000,
                 // or an hour less or more on a day when daylight saving time changes.
                 long h = new GregorianCalendar(mYear, mMonth, mDay, mHour, mMinute).getTimeInMillis() - d.getTimeInMillis();
                 long h2 = new GregorianCalendar(mYear, mMonth, mDay, mHour2, mMinute2).getTimeInMillis() - d2.getTimeInMillis();
                 
                long tt = d.getTimeInMillis()+h;
                long tt2 = d2.getTimeInMillis()+ h2;
                // For day 3 of January, 09:30 to 11:05, timef is "03 Jan" plus the year and " -
                // 09:30", with the month name in the default locale; timef3 is "09:30" and timef2
                // is "11:05".
                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy - HH:mm");
                SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
                String timef = df.format(tt);
                String timef2 = df2.format(tt2);
                String timef3 = df2.format(tt);
                
                
                // The mNoteOnly block and the puts after it write the same keys with the same
                // values, so the row gets identical contents either way. END holds the start time
                // and CREATED_DATE the end time, matching how onCreate parses them back.
                ContentValues values = new ContentValues();
                // This stuff is only done when working with a full-fledged note.
if(!mNoteOnly){
                values.put(Notes.START, d.getTimeInMillis()+h);
                values.put(Notes.STARTF, timef);
                values.put(Notes.TITLE, titre);
                values.put(Notes.LOCATION, mMonth);
                values.put(Notes.STATUS, mYear);
                values.put(Notes.ALARM, mDay);
                values.put(Notes.END,timef3);
                values.put(Notes.ENDF, d2.getTimeInMillis()+h2);
                values.put(Notes.CREATED_DATE, " - "+timef2);
                values.put(Notes.NOTE, text);
                // MODIFIED_DATE takes the photo name, which is null when no image was attached or
                // read.
                values.put(Notes.MODIFIED_DATE, photo);
}
                
                values.put(Notes.START, d.getTimeInMillis()+h);
                values.put(Notes.STARTF, timef);
                values.put(Notes.TITLE, titre);
                values.put(Notes.NOTE, text);
                values.put(Notes.LOCATION, mMonth);
                values.put(Notes.STATUS, mYear);
                values.put(Notes.ALARM, mDay);
                values.put(Notes.END,timef3);
                values.put(Notes.ENDF, d2.getTimeInMillis()+h2);
                values.put(Notes.CREATED_DATE, " - "+timef2);
                values.put(Notes.MODIFIED_DATE, photo);
            

                // Commit all of our changes to persistent storage. When the update completes
                // the content provider will notify the cursor of the change, which will
                // cause the UI to be updated.
                getContentResolver().update(mUri, values, null, null);
            }

			// Finishes even when mCursor is null, as it is after cancelNote or deleteNote.
			finish();
          
		}
		
		};
	
		View.OnClickListener takePhoto = new OnClickListener() {
 


			@Override
			public void onClick(View v) {
				// Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data"
				// extra, which onActivityResult saves.
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);
				
			}

		
		};
		
		View.OnClickListener pickPhoto = new OnClickListener() {
			 


			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				// The picker returns a content URI, which onActivityResult resolves to a file path
				// through the DATA column.
				photoPickerIntent.setType("image/*.jpg");
				startActivityForResult(photoPickerIntent, SELECT_PHOTO);
				
			}

		
		};
		View.OnClickListener closeView = new OnClickListener() {
			 


			@Override
			public void onClick(View v) {
				// Closes the read-only view; onPause does not save in view mode.
				finish();
				
			}

		
		};
	
		private DatePickerDialog.OnDateSetListener  mDateSetListener =
		    	new DatePickerDialog.OnDateSetListener() {
		        
		            public void onDateSet(DatePicker view, int year, 
		                                  int monthOfYear, int dayOfMonth) {
		            	
		                // monthOfYear is 0-based like mMonth, so it is stored unchanged; only the
		                // on-screen text adds 1.
		                mYear = year;
		                mMonth = monthOfYear;
		                mDay = dayOfMonth;
		                updateDisplay();
		            }
		        };
		        
		        private TimePickerDialog.OnTimeSetListener mTimeSetListener = 
		        		new TimePickerDialog.OnTimeSetListener(){
		        	
		        	public void onTimeSet(TimePicker view, int hourOfDay,
	                        int minute){
		        		
	                // Start time from the first picker; it reaches the row only on OK or in
	                // onPause.
	                mHour = hourOfDay;
	                mMinute = minute ;
	                updateDisplay2();
		        		
		        	}
		        };
		        
		        private TimePickerDialog.OnTimeSetListener mTimeSetListener2 = 
		        		new TimePickerDialog.OnTimeSetListener(){
		        	
		        	public void onTimeSet(TimePicker view, int hourOfDay2,
	                        int minute2){
		        		
	                // End time from the second picker; it is stored as given, on the same day as
	                // the start.
	                mHour2 = hourOfDay2;
	                mMinute2 = minute2 ;
	                updateDisplay3();
		        		
		        	}
		        };	        
		        
		        
	
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or capture changes nothing; other request codes, such as the viewer's
		// 0, fall through the switch.
		if (resultCode == Activity.RESULT_OK) {

			switch(requestCode) { 
			    case SELECT_PHOTO: {
			        		Uri selectedImage = data.getData();
			        String[] filePathColumn = {MediaStore.Images.Media.DATA};

			        // Looks up the file path of the chosen image in its DATA column.
			        Cursor cursor = getContentResolver().query(selectedImage,
			                           filePathColumn, null, null, null);
			        cursor.moveToFirst();

			        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			        String filePath = cursor.getString(columnIndex);
			        cursor.close();

			       Bitmap pickedImage = BitmapFactory.decodeFile(filePath);
			       // No path, or a file that can't be decoded, attaches nothing.
			       if (pickedImage == null)
			    	   break;
			       
			        // The name is "pic" plus the current time in milliseconds; it serves both as
			        // the file stem and as the photo column value.
			        long now = new Date().getTime();
					String title =  "pic"+ now;
					
					String extfolder = Environment.getExternalStorageDirectory()
							.getPath() + "/Ma_Grossesse/";
					
					photoLabel.setText(title);
					photo = title;
					// Overwrites the title field with "Photo " plus the name, replacing any typed
					// title.
					mTitre.setText("Photo " + title);
					
						try {
							// Encodes as PNG, which ignores the quality 100, into a file named
							// with .jpg; onResume and the viewer find it by that .jpg name.
							FileOutputStream out = new FileOutputStream(extfolder + title + ".jpg");
							pickedImage.compress(CompressFormat.PNG, 100, out);
							out.close();
							
						} catch (IOException e) {
							Toast.makeText(this.getBaseContext(), "" + e, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
				// The preview shows the decoded bitmap directly rather than reading the file back.
				imageadd.setImageBitmap(pickedImage);
			    break;
			    }
			 
			    case CAMERA_REQUEST: {
			    	
					// The camera's result bitmap from the "data" extra, saved the same way as a
					// picked image but with no file to decode first.
					Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
					long date = new Date().getTime();
					String title =  "pic"+ date;
					String extfolder = Environment.getExternalStorageDirectory()
							.getPath() ;
					photoLabel.setText(title);
					photo = title;
					mTitre.setText("Photo " + title);
					
						try {
							
							// Same folder as the gallery branch, built here from the storage path
							// plus /Ma_Grossesse/.
							FileOutputStream out = new FileOutputStream(extfolder + "/Ma_Grossesse/" + title + ".jpg");
							thumbnail.compress(CompressFormat.PNG, 100, out);
							out.close();
						} catch (IOException e) {
							Toast.makeText(this.getBaseContext(), "" + e, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
				imageadd.setImageBitmap(thumbnail);
					
					break;
			    }
					
			    
			}
		}
	}
		        
		        
		 /**
		  * Saves the same values as the OK button whenever the activity leaves the foreground,
		  * unless in view mode or after cancelNote or deleteNote has closed the cursor; the
		  * view-mode check matters because mText and mTitre are null there.
		  */
		 public void onPause() {
		        // you must always call the super class method first
		        super.onPause();

		        /* We need to update the provider. 
		         * Don't save if onResume didn't succeed
		         * or if the view is in read mode
		         */
		        if (mState != STATE_VIEW && mCursor != null) {
		 
		            // Get the changes
		            String text = mText.getText().toString();
		            String titre = mTitre.getText().toString();
		            
		            
	                GregorianCalendar d = new GregorianCalendar(mYear, mMonth, mDay);
	                GregorianCalendar d2 = new GregorianCalendar(mYear, mMonth, mDay);
	                
	                // Same day-relative arithmetic as the OK button: h and h2 are the milliseconds
	                // from midnight to the start and end times.
	                long h = new GregorianCalendar(mYear, mMonth, mDay, mHour, mMinute).getTimeInMillis() - d.getTimeInMillis();
	                long h2 = new GregorianCalendar(mYear, mMonth, mDay, mHour2, mMinute2).getTimeInMillis() - d2.getTimeInMillis();
	                
	               long tt = d.getTimeInMillis()+h;
	               long tt2 = d2.getTimeInMillis()+h2;
	               SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy - HH:mm");
	               SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
	               String timef = df.format(tt);
	               String timef2 = df2.format(tt2);
	               String timef3 = df2.format(tt);
	               
	               
	               ContentValues values = new ContentValues();
	               
	               if(!mNoteOnly){
		                values.put(Notes.START, d.getTimeInMillis()+h);
		                values.put(Notes.STARTF, timef);
		                values.put(Notes.TITLE, titre);
		                values.put(Notes.LOCATION, mMonth);
		                values.put(Notes.STATUS, mYear);
		                values.put(Notes.ALARM, mDay);
		                values.put(Notes.END,timef3);
		                values.put(Notes.ENDF, d2.getTimeInMillis()+h2);
		                values.put(Notes.CREATED_DATE, " - "+timef2);
		                values.put(Notes.NOTE, text);
		                values.put(Notes.MODIFIED_DATE, photo);
	               }
		            // Repeats the block above with identical keys and values.
		            values.put(Notes.START, d.getTimeInMillis()+h);
	                values.put(Notes.STARTF, timef);
	                values.put(Notes.TITLE, titre);
	                values.put(Notes.NOTE, text);
	                values.put(Notes.LOCATION, mMonth);
	                values.put(Notes.STATUS, mYear);
	                values.put(Notes.ALARM, mDay);
	                values.put(Notes.END,timef3);
	                values.put(Notes.ENDF, d2.getTimeInMillis()+h2);
	                values.put(Notes.CREATED_DATE, " - "+timef2);
	                values.put(Notes.MODIFIED_DATE, photo);
		            

		            // Update the current ('selected') note
		            getContentResolver().update(
		                    mUri,    // The URI for the note to update.
		                    values,  // The map of column names and new values to apply to them.
		                    null,    // No selection criteria.
		                    null     // No selection arguments.
		           );
		        }
		    }
		 
		 /**
		  * Refills the widgets from the cursor row each time the activity returns, so values saved
		  * by onPause come back. In edit and insert only the text and title are refilled, while
		  * the date and times keep their in-memory fields.
		  */
		 protected void onResume() {
		        // you must always call the super class method first
		        super.onResume();

		        if (mCursor != null) {
		            mCursor.moveToFirst();

		            // modifies the window title for the Activity according to the current Activity state.
		            if (mState == STATE_EDIT) {
		                // View mode keeps its default window title.
		                setTitle(getText(R.string.title_edit));
		            } else if (mState == STATE_INSERT) {
		                setTitle(getText(R.string.title_create));	
		            }

		            // Get the note and its title from the cursor.
		            String note = mCursor.getString(COLUMN_INDEX_NOTE);
		            String title = mCursor.getString(COLUMN_INDEX_TITLE);
		            // Position 3 is STARTF, the formatted start, and position 11 is the photo
		            // name.
		            String date = mCursor.getString(3);
		            String photoName = mCursor.getString(11);
		            
		            if (mState != STATE_VIEW){
		            // setTextKeepState replaces the text while keeping the field's cursor position
		            // and selection.
		            mText.setTextKeepState(note);
		            mTitre.setTextKeepState(title);}
		            if(mState == STATE_VIEW){
 	        		  
 	        		  	amText.setTextKeepState(note);
 	        		  	amTitre.setTextKeepState(title);
 	        		  	dateview.setTextKeepState("Date "+ date);
 	        		  	photoLabel.setTextKeepState("IMG "+photoName);	
 	        		  	String extStorageDirectory = Environment.getExternalStorageDirectory()
								.getPath() ;
		
						// Rebuilds the photo path from the stored stem. With no photo stored, the
						// string becomes null.jpg, decodeFile returns null and the image view is
						// cleared.
						String mPath = extStorageDirectory + "/Ma_Grossesse/" + photoName + ".jpg" ;
		
						Bitmap bitmap = BitmapFactory.decodeFile(mPath);
						imageadd.setImageBitmap(bitmap);
 	        	  } 	  
		            
		            // Stores the original note state, in case we need to revert edits.
		            if (mOriginalContent == null) {
		                // Set only on the first onResume, so later resumes after onPause saves do
		                // not replace the revert text.
		                mOriginalContent = note;
		            }

		        // We can't get a cursor, so show an error
		        } else {
		            setTitle(getText(R.string.error_title));
		            mText.setText(getText(R.string.error_message));
		        }
		      
		    }
		 
		 /**
		  * Only the revert text is saved here; the rest is already in the provider once onPause
		  * has run.
		  */
		 protected void onSaveInstanceState(Bundle outState) {
		        // Save away the original text, so we still have it if the activity
		        // needs to be killed while paused.
		        outState.putString(ORIGINAL_CONTENT, mOriginalContent);
		    }
		 
		 /**
		  * Edit offers revert and delete. Insert and view both get discard; in view, cancelNote
		  * only sets RESULT_CANCELED and finishes.
		  */
		 public boolean onCreateOptionsMenu(Menu menu) {
		        super.onCreateOptionsMenu(menu);

		        // Build the menus that are shown when editing.
		        if (mState == STATE_EDIT) {
		            menu.add(0, REVERT_ID, 0, R.string.menu_revert)
		                .setShortcut('0', 'r')
		                .setIcon(android.R.drawable.ic_menu_revert);
		                if (!mNoteOnly) {
		                    menu.add(0, DELETE_ID, 0, R.string.menu_delete)
		                        .setShortcut('1', 'd')
		                        .setIcon(android.R.drawable.ic_menu_delete);

		                }
		        // Build the menus that are shown when inserting.
		        } else {
		            menu.add(0, DISCARD_ID, 0, R.string.menu_discard)
		                .setShortcut('0', 'd')
		                .setIcon(android.R.drawable.ic_menu_delete);

		        }

		        return true;
		    }

		    /**
		     * This method is called when the user selects a menu item to be executed.
		     */
		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        // Handled items still fall through to the superclass call, whose result is
		        // returned.
		        switch (item.getItemId()) {
		        case DELETE_ID:
		            deleteNote();
		            finish();
		            break;
		        case REVERT_ID:
		            // Revert and discard share cancelNote, which decides from mState whether to
		            // restore the text or delete the row.
		            cancelNote();
		            break;
		        case DISCARD_ID:
		            cancelNote();
		            break;
		       
		        }
		        return super.onOptionsItemSelected(item);
		    }

		    /**
		     * Take care of canceling work on a note. Deletes the note if we
		     * had created it, otherwise reverts to the original text.
		     */
		    private final void cancelNote() {
		        if (mCursor != null) {
		            if (mState == STATE_EDIT) {
		                // Put the original note text back into the database
		                mCursor.close();
		                // Closing and nulling the cursor before the update keeps onPause, which
		                // runs as finish proceeds, from writing the edited fields over the
		                // reverted text. Only the NOTE column is reverted; the title, date, times
		                // and photo keep their stored values.
		                mCursor = null;
		                ContentValues values = new ContentValues();
		                values.put(Notes.NOTE, mOriginalContent);
		            	getContentResolver().update(mUri, values, null, null);
		            } else if (mState == STATE_INSERT) {
		                // We inserted an empty note, make sure to delete it
		                deleteNote();
		            }
		        }
		        // RESULT_CANCELED replaces the RESULT_OK set in onCreate for an insert.
		        setResult(RESULT_CANCELED);
		        finish();
		    }

		    /**
		     * Take care of deleting a note.  Simply deletes the entry.
		     */
		    private final void deleteNote() {
		        // Nulling the cursor first stops onPause and the OK button from writing to the
		        // deleted row; a second call does nothing, because the cursor is already null.
		        if (mCursor != null) {
		            mCursor.close();
		            mCursor = null;
		            getContentResolver().delete(mUri, null, null);
		            // Clears the text field, which exists only in the editor layout; delete is
		            // offered only when editing.
		            mText.setText("");
		        }
		    }



			
	    
		    // updates the date in the TextView
		    private void updateDisplay() {
		       // Day and month are not padded: day 3 of month index 0 shows as 3-1-, then the year
		       // and a trailing space.
		       mDateDisplay.setText(
		            new StringBuilder()
		                    // Month is 0 based so add 1
		                    .append(mDay).append("-")
		                    .append(mMonth + 1).append("-")
		                    .append(mYear).append(" "));
		    }
		    
		    /**
		     * Shows the start time; pad turns 9:05 into 09:05.
		     */
		    private void updateDisplay2() {
		    	mTimeDisplay.setText(
		                 
		   
		    		new StringBuilder().append(pad(mHour)).append(":").
		                    append(pad(mMinute)));
		     }

		     /**
		      * Adds one leading zero below 10: 7 gives "07" and 12 gives "12"; values from the
		      * pickers stay within 0 to 59.
		      */
		     private static String pad(int c) {
		         if (c >= 10)
		             return String.valueOf(c);
		         else
		             return "0" + String.valueOf(c);
		     }
		     
		     private void updateDisplay3() {
		    	mTimeDisplay2.setText(
		                 
		   
		    		new StringBuilder().append(pad2(mHour2)).append(":").
		                    append(pad2(mMinute2)));
		     }

		     /**
		      * Same rule as pad, used for the end time.
		      */
		     private static String pad2(int c2) {
		         if (c2 >= 10)
		             return String.valueOf(c2);
		         else
		             return "0" + String.valueOf(c2);
		     }
		    
		    
		    
		    /**
		     * showDialog calls this only the first time for each id and then reuses the dialog, so
		     * its starting values are the fields at the first open; true selects the 24-hour time
		     * picker.
		     */
		    protected Dialog onCreateDialog(int id) {
		        switch (id) {
		        case DATE_DIALOG_ID:
		            return new DatePickerDialog(this,
		                        mDateSetListener,
		                        mYear, mMonth, mDay);
		        case TIME_DIALOG_ID:
		        	return new TimePickerDialog(this,
		        			mTimeSetListener, mHour, mMinute, true);
		        case TIME2_DIALOG_ID:
		        	return new TimePickerDialog(this,
		        			mTimeSetListener2, mHour2, mMinute2, true);
		        }
		        // Unknown ids get no dialog.
		        return null;
		    }
		  // Opens the note's photo
		    View.OnClickListener viewimg = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes only the photo name stem, under the "imgh" extra; the viewer is
					// started for a result, but onActivityResult ignores request code 0.
					Intent viewIntent = new Intent(getBaseContext(), SDCardImagesActivity.class);
					viewIntent.putExtra("imgh", photo);
					
					startActivityForResult(viewIntent, 0);
					
				}

			
			};

}
