/*
 * Keeps a Realtime Database listener on the report-abuse root while the activity lives. Every
 * change rebuilds the whole report list from the two child levels, then notifies
 * MultiTypeAdapter2, which holds that same list instance. onDestroy detaches the listener.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ReportAbuseValue;

import java.util.ArrayList;

import unnamed.MultiTypeAdapter2;

/**
 * The admin's list of abuse reports (report-abuse/&lt;abuser email key&gt;/&lt;device key&gt;), opened
 * from a profile's "reported users" button. Each row shows the reporter, the reporter's words and the
 * reported message; tapping a row's message opens ManageMessageFragment for it.
 */
public class ReportedUsersAcitivy extends AppCompatActivity {
    public RecyclerView reportsRecyclerView;
    public TextView emptyView;
    /**
     * Shared with the adapter, so it is changed in place and never replaced; a new list would
     * leave the adapter showing the old one.
     */
    public final ArrayList<ReportAbuseValue> reports = new ArrayList<>();
    public MultiTypeAdapter2 reportsAdapter;
    public DatabaseReference reportsRef;

    /**
     * Kept in a field so onDestroy can remove this same instance.
     */
    public final ValueEventListener reportsListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // Clearing before refilling means reports deleted in the database also disappear from
            // the list.
            reports.clear();
            for (DataSnapshot abuser : snapshot.getChildren()) {
                // Walks abuser key, then device key. report-abuse/a,b/dev1 and
                // report-abuse/a,b/dev2 become two rows.
                for (DataSnapshot report : abuser.getChildren()) {
                    ReportAbuseValue value = report.getValue(ReportAbuseValue.class);
                    // Entries that do not map to ReportAbuseValue, or that have no message, are
                    // skipped.
                    if (value != null && value.getMessage() != null) {
                        reports.add(value);
                    }
                }
            }
            reportsAdapter.notifyDataSetChanged();
            emptyView.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // The error text replaces the empty-state text, and rows already shown stay in the
            // list.
            emptyView.setText(error.getMessage());
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reported_users);
        reportsRecyclerView = findViewById(R.id.reported_users_list);
        emptyView = findViewById(R.id.reported_users_empty);
        reportsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportsAdapter = new MultiTypeAdapter2(this, reports);
        reportsRecyclerView.setAdapter(reportsAdapter);
        reportsRef = FirebaseDatabase.getInstance().getReference("report-abuse");
        // Attached only after the adapter is set, so the first snapshot can notify it.
        reportsRef.addValueEventListener(reportsListener);
    }

    @Override
    protected void onDestroy() {
        if (reportsRef != null) {
            reportsRef.removeEventListener(reportsListener);
        }
        super.onDestroy();
    }
}
