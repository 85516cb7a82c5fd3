/*
 * Fills the user donation detail screen from a server reply. On code 200 it sets the name,
 * position, photo and description, then binds the nested donation array to the list through a new
 * adapter. Other codes show the server's msg as a toast. Parse failures are only logged, and an
 * error reply triggers a logout broadcast.
 */
package app.listener;

import android.widget.Toast;

import app.adapter.UserDonationAdapter;
import util.BroadcastSender;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.JsonUtils;
import app.util.MarginDecoration;
import util.ResponseListener;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DetailUserDonation;

import org.json.JSONObject;

public final class DonationDetailCallback implements ResponseListener {
    public final DetailUserDonation donation;

    public DonationDetailCallback(DetailUserDonation donation) {
        this.donation = donation;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var donation = this.donation;
        try {
            if (response.getInt("code") == 200) {
                // The data object is expected to hold nama, jabatan, foto, deskripsi and a data
                // array. A missing key throws at that point and leaves the fields set before it
                // already filled.
                var data = response.getJSONObject("data");
                donation.nameText.setText(data.getString("nama"));
                donation.positionText.setText(data.getString("jabatan"));
                // If the URL fails to load, Glide shows the launcher icon instead, and
                // DiskCacheStrategy.ALL caches both the source and the transformed image.
                String imageUrl = data.getString("foto");
                // Load the photo into the image view
                com.bumptech.glide.Glide.with(donation.context).load(imageUrl).centerCrop()
                        .error(R.mipmap.ic_launcher).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(donation.photoView);
                donation.descriptionText.setText(data.getString("deskripsi"));
                var donationData = data.getJSONArray("data");
                // JsonUtils.fillList loads the donation array into the screen's items list before
                // the adapter is built from that list.
                JsonUtils.fillList(donation.items, donationData);
                var adapter = new UserDonationAdapter(donation.items, donation.context);
                // Each successful reply sets a fresh adapter, replacing any earlier one.
                donation.list.setAdapter(adapter);
                donation.list.addItemDecoration(new MarginDecoration(16));
            }
            else {
                Toast.makeText(donation.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.donation.context));
    }
}
