/*
 * Shows a list of fourteen districts and opens a per-district advisory PDF when a row is tapped.
 * onCreate applies the saved language and wires a RecyclerView to an adapter that shares the
 * districtList field. It then installs a touch listener, and only last fills the list through
 * prepareDistrictData. A tap becomes an adapter position, and that position alone picks the
 * district path sent to ActivityPdfView as the Pdf_Url extra. The row order in prepareDistrictData
 * and the case numbers in the switch must therefore stay aligned.
 */
package info.arjun.agromet.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import info.arjun.agromet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class bullettin_districts extends AppCompatActivity{

    private RecyclerView recyclerView;
    private district_list_adapter mAdapter;
    /**
     * Shared by reference with mAdapter, so rows added here appear once notifyDataSetChanged is
     * called; it stays empty until prepareDistrictData runs at the end of onCreate.
     */
    private List<district_list> districtList = new ArrayList<>();
    ArrayList<String> DistrictNames;
    /**
     * Row view and adapter position from the most recent intercepted touch; both are overwritten
     * on every event and read only inside onInterceptTouchEvent.
     */
    View ChildView ;

    int GetItemPosition ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bullettin_districts);

        // Language code saved under the key language in the selectedLanguage preferences, falling
        // back to en when nothing has been saved.
        SharedPreferences settings = getSharedPreferences("selectedLanguage", Context.MODE_PRIVATE);
        String lang =settings.getString("language", "en");

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Pushing the locale into the resource configuration makes later getString calls resolve
        // in the chosen language, such as the district titles and the R.string.lang part of each
        // PDF path.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());



        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new district_list_adapter(districtList, getApplicationContext());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        DistrictNames = new ArrayList<>();
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Reports single taps only, so scrolling does not open a bulletin
            GestureDetector gestureDetector = new GestureDetector(bullettin_districts.this.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                // Returning true here makes gestureDetector.onTouchEvent report true for the event
                // that ends a tap, while scrolls and flings leave it false.
                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }

            });

            // Never receives events, because onInterceptTouchEvent always returns false and so
            // never claims the gesture.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Null when the touch lands outside any row; the short-circuit && then skips the
                // detector, so it is only fed events over rows.
                ChildView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if(ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    // The adapter position equals the zero-based index in districtList, while the
                    // number given to district_list is one-based: the row numbered 3 is position
                    // 2.
                    GetItemPosition = recyclerView.getChildAdapterPosition(ChildView);
                    switch (GetItemPosition){
                        // Every case builds the same path shape: district folder, then the lang
                        // string resource, then the district file name. For position 2 with
                        // R.string.lang holding en, this gives
                        // advisory/pathanamthitta/en/pathanamthitta.pdf.
                        case 0: startActivity(new Intent(bullettin_districts.this,ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/trivandrum/"+getString(R.string.lang)+"/trivandrum.pdf"));
                            break;
                        case 1: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/kollam/"+getString(R.string.lang)+"/kollam.pdf"));
                            break;
                        case 2: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/pathanamthitta/"+getString(R.string.lang)+"/pathanamthitta.pdf"));
                            break;
                        case 3: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/alappuzha/"+getString(R.string.lang)+"/alappuzha.pdf"));
                            break;
                        case 4: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/kottayam/"+getString(R.string.lang)+"/kottayam.pdf"));
                            break;
                        case 5: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/idukki/"+getString(R.string.lang)+"/idukki.pdf"));
                            break;
                        case 6: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/ernakulam/"+getString(R.string.lang)+"/ernakulam.pdf"));
                            break;
                        case 7: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/thrissur/"+getString(R.string.lang)+"/thrissur.pdf"));
                            break;
                        case 8: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/palakkad/"+getString(R.string.lang)+"/palakkad.pdf"));
                            break;
                        case 9: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/malappuram/"+getString(R.string.lang)+"/malappuram.pdf"));
                            break;
                        case 10: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/kozhikode/"+getString(R.string.lang)+"/kozhikode.pdf"));
                            break;
                        case 11: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/wayanad/"+getString(R.string.lang)+"/wayanad.pdf"));
                            break;
                        case 12: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/kannur/"+getString(R.string.lang)+"/kannur.pdf"));
                            break;
                        case 13: startActivity(new Intent(bullettin_districts.this, ActivityPdfView.class).putExtra("Pdf_Url","http://advisories.example/advisory/kasargod/"+getString(R.string.lang)+"/kasargod.pdf"));
                            break;
                        // Reached for any position outside 0 to 13, including
                        // RecyclerView.NO_POSITION (-1), which getChildAdapterPosition returns for
                        // a view without a bound position.
                        default:Toast.makeText(bullettin_districts.this, "Error !", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                // Returning false leaves the gesture with the RecyclerView, so scrolling still
                // works and the empty onTouchEvent above is never called.
                return false;
            }
        });

        // Runs after the adapter is attached; the shared list starts empty and is filled in place.
        prepareDistrictData();
    }
    private void prepareDistrictData() {
        // Each entry holds a localized title, a fixed tag that the adapter copies to its holder,
        // and a one-based number. Add or move entries only together with the matching switch case,
        // since taps are resolved purely by list position.
        district_list district_list1 = new district_list(getString(R.string.trivandrum), "trivandrum",1);
        districtList.add(district_list1);
        district_list district_list2 = new district_list(getString(R.string.kollam), "kollam",2);
        districtList.add(district_list2);
        district_list district_list3 = new district_list(getString(R.string.pathanamthitta), "pathanamthitta",3);
        districtList.add(district_list3);
        district_list district_list4 = new district_list(getString(R.string.alappuzha), "alappuzha",4);
        districtList.add(district_list4);
        district_list district_list5 = new district_list(getString(R.string.kottayam), "kottayam",5);
        districtList.add(district_list5);
        district_list district_list6 = new district_list(getString(R.string.idukki), "idukki",6);
        districtList.add(district_list6);
        district_list district_list7 = new district_list(getString(R.string.eranakulam), "ernakulam",7);
        districtList.add(district_list7);
        district_list district_list8 = new district_list(getString(R.string.thrissur), "thrissur",8);
        districtList.add(district_list8);
        district_list district_list9 = new district_list(getString(R.string.palakkad), "palakkad",9);
        districtList.add(district_list9);
        district_list district_list10 = new district_list(getString(R.string.malappuram), "malappuram",10);
        districtList.add(district_list10);
        district_list district_list11 = new district_list(getString(R.string.kozhikode), "kozhikode",11);
        districtList.add(district_list11);
        district_list district_list12 = new district_list(getString(R.string.wayanad), "wayanad",12);
        districtList.add(district_list12);
        district_list district_list13 = new district_list(getString(R.string.kannur), "kannur",13);
        districtList.add(district_list13);
        district_list district_list14 = new district_list(getString(R.string.kasargod), "kasargod",14);
        districtList.add(district_list14);



        // Needed because the adapter was attached while the list was empty; without this call the
        // RecyclerView can keep showing zero rows.
        mAdapter.notifyDataSetChanged();
    }
}
