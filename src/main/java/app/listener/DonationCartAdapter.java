/*
 * Shows the donation cart from items in item_donation_cart rows, with title, author, publisher, a
 * quantity-times-price line and the cover. Each remove button gets a DonationCartDeleteListener
 * holding this adapter, the row's position and its "id_konten".
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DonationCart;

import java.util.ArrayList;
import java.util.HashMap;

/** Rows of the donation cart, each with a remove button. */
public final class DonationCartAdapter extends RecyclerView.Adapter<DonationCartViewHolder> {
    public final ArrayList<HashMap<String, String>> items;
    public final DonationCartListener screen;

    public DonationCartAdapter(ArrayList<HashMap<String, String>> items, DonationCartListener screen) {
        this.items = items;
        this.screen = screen;
    }

    @Override
    public DonationCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter as well as the inflated row.
        return new DonationCartViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_donation_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(DonationCartViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        holder.title.setText(item.get("judul"));
        holder.author.setText(item.get("penulis"));
        holder.publisher.setText(item.get("penerbit"));
        // Example: qty "2" and harga "15000" show "2 x " followed by DonationCart.rp(15000). A
        // non-integer harga makes parseInt throw.
        holder.price.setText(item.get("qty") + " x " + DonationCart.rp(Integer.parseInt(item.get("harga"))));
        screen.cart.utils.getPicasso().load(item.get("cover")).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.cover);
        // The position is the one at bind time, and a new listener replaces the old one on each
        // bind.
        holder.button.setOnClickListener(new DonationCartDeleteListener(this, position, item.get("id_konten")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
