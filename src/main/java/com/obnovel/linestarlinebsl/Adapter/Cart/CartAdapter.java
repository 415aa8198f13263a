/*
 * Binds each CartModel in the list handed in by a game screen to a row_cart row. The adapter keeps
 * that list reference instead of copying it, so the screen's later changes appear once the adapter
 * is notified. Deleting is left to the listener: the adapter passes only the row's current
 * position and removes nothing itself.
 */
package com.obnovel.linestarlinebsl.Adapter.Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Model.Cart.CartModel;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.CartListner;

import java.util.List;

/**
 * Cart rows of the game screens: the digit or panna (a sangam's open and close parts joined by
 * "-"), the points and the game type, with a delete that calls CartListner.DeleteCart. The user
 * id and game tag the screens pass are not needed to show a row.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartHolder> {
    Context context;
    List<CartModel> cartModelList;
    CartListner cartListner;

    public CartAdapter(Context context, List<CartModel> cartModelList, String ur_id, String tag, CartListner cartListner) {
        this.context = context;
        this.cartModelList = cartModelList;
        this.cartListner = cartListner;
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_cart, parent, false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CartHolder holder, int position) {
        // Each row is filled from the model at its position in the shared list.
        CartModel model = cartModelList.get(position);
        holder.digit.setText(digits(model));
        holder.point.setText(model.getPoint());
        holder.game_type.setText(model.getGame_type());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so the listener gets the
                // right index even after earlier rows were removed. NO_POSITION, as for a row that
                // is being removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    cartListner.DeleteCart(pos);
                }
            }
        });
    }

    private String digits(CartModel model) {
        // A non-empty digit wins. Otherwise the non-empty parts are joined in this order: open
        // digit, open panna, close digit, close panna. For example, opendigit "5" and closepanna
        // "123", with the rest empty, give "5-123"; all empty gives "".
        if (model.getDigit() != null && !model.getDigit().equals("")) {
            return model.getDigit();
        }
        StringBuilder parts = new StringBuilder();
        for (String part : new String[]{model.getOpendigit(), model.getOpenpanna(), model.getClosedigit(), model.getClosepanna()}) {
            if (part != null && !part.equals("")) {
                // A dash goes in only after something has already been added, so the result never
                // starts with a dash or has two in a row.
                parts.append(parts.length() > 0 ? "-" : "").append(part);
            }
        }
        return parts.toString();
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list's current size.
        return cartModelList.size();
    }

    public class CartHolder extends RecyclerView.ViewHolder {
        TextView digit, point, game_type;
        ImageView delete;

        public CartHolder(@NonNull View itemView) {
            super(itemView);
            digit = itemView.findViewById(R.id.digit);
            point = itemView.findViewById(R.id.point);
            game_type = itemView.findViewById(R.id.game_type);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
