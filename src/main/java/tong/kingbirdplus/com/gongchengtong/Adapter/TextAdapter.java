/*
 * Shows items of mixed types as single lines of text, choosing the text from each item's runtime
 * type. Plain strings appear as they are, certificate types by their type name, and certificates
 * from either register bean as the type name followed by the user name in full-width brackets.
 * Rows reuse views through a ViewHolder, and a tap on a row's root is passed with the row's
 * position to an optional caller-set OnClickListener.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateRegisterModel;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateTypeModel;

public class TextAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null, since getCount calls size on it. Items of a type not checked in getView
     * get no text set.
     */
    private ArrayList<?> strings;
    private OnClickListener listener;

    public TextAdapter(Context mContext, ArrayList<?> strings) {
        this.mContext = mContext;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getItemId, returns the actual element.
        return strings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            holder.root = (RelativeLayout) view.findViewById(R.id.root);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object o = strings.get(position);

        // The checks are separate ifs. An item that matches none of them keeps whatever text a
        // recycled view showed.
        if (o instanceof String) {
            holder.text.setText((String) o);
        }
        if (o instanceof CertificateTypeModel.Bean.CertificateType) {
            holder.text.setText(((CertificateTypeModel.Bean.CertificateType) o).getTypeName());
        }
        if (o instanceof CertificateRegisterModel.Bean.Certificate) {
            // Example: type name "X" and user name "Y" display as "X（Y）". A null user name would
            // appear as the text "null".
            holder.text.setText(((CertificateRegisterModel.Bean.Certificate) o).getTypeName() + "（"+((CertificateRegisterModel.Bean.Certificate) o).getUserName()+"）");
        }
        if (o instanceof CertificateRegisterModel.Bean2.Certificate) {
            holder.text.setText(((CertificateRegisterModel.Bean2.Certificate) o).getTypeName() + "（"+((CertificateRegisterModel.Bean2.Certificate) o).getUserName()+"）");
        }

        // A new listener is attached on every bind so that a recycled view reports its current
        // position. The field is read at tap time, so a listener set after binding still works.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClick(view, position);
                }
            }
        });


        return view;
    }

    class ViewHolder {
        TextView text;
        RelativeLayout root;
    }

    /**
     * Callback receiving the tapped root view and the row's position.
     */
    public interface OnClickListener{
        void onClick(View view, int position);
    }
}
