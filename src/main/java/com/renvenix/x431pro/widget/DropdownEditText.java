/*
 * Text field with a right-hand arrow that, when tapped, drops a popup list of saved names below
 * itself. The list comes from setList and is shared by reference with the popup's adapter, so
 * deleting a row also edits the caller's list. Picking a row copies it into the field, saves it in
 * SettingsStore and fills the linked password field from the store, so setPasswordText must be
 * called before any row is picked.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LcEditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

import java.util.ArrayList;

public class DropdownEditText extends LcEditText
{
    SettingsStore helper;
    Context    context;
    /**
     * Rows offered in the popup; setList replaces the whole list, and the delete button removes
     * rows from it in place.
     */
    ArrayList<String>  items = new ArrayList<String>();
    DropdownAdapter adapter;
    PopupWindow popupWindow;
    ListView listView;
    
    EditText passwordEditText;

    /**
     * Bound to the looper of the thread that builds the view; message 1 makes the adapter redraw
     * after a row is deleted.
     */
    @SuppressLint("HandlerLeak")
    Handler             handler          = new Handler() {
                                            public void handleMessage(Message msg) {
                                                switch (msg.what) {
                                                
                                                case 1:
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            };
                                        };
    public DropdownEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        this.context = context;
        // Index 2 of getCompoundDrawables is the right-hand drawable; an arrow set in XML is
        // reused, otherwise spinner_down is loaded.
        arrowDrawable = getCompoundDrawables()[2];
        if (arrowDrawable == null)
        {

            arrowDrawable = getResources().getDrawable(R.drawable.spinner_down);
        }
        // setCompoundDrawables needs explicit bounds, so the arrow is sized to its intrinsic width
        // and height.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        setClearIconVisible(true);
        helper = SettingsStore.getInstance(this.context);
    }

    private Drawable arrowDrawable;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (getCompoundDrawables()[2] != null)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // A tap hits the arrow when x lies strictly inside the arrow-wide strip just left
                // of the right padding; with width 400, padding 10 and a 24-pixel arrow, x must
                // fall between 366 and 390.
                boolean clickArrow = (event.getX() > getWidth() - getPaddingRight() - arrowDrawable.getIntrinsicWidth())
                        && (event.getX() < getWidth() - getPaddingRight());
                // An empty list makes the arrow do nothing.
                if (clickArrow && items.size() > 0)
                {
                    if (popupWindow != null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                    else
                    {
                        // Built once, on first open, and reused; its width is the field's width at
                        // that moment.
                        if (popupWindow == null)
                        {
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_lonin_dropdown_view, null, false);
                            listView = (ListView) view.findViewById(R.id.listView1);
                            listView.setDivider(new ColorDrawable(Color.GRAY));
                            listView.setDividerHeight((int) context.getResources().getDimension(com.renvenix.general.lib.R.dimen.dp_1));
                            popupWindow = new PopupWindow(view, getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setTouchable(true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        }
                        // A fresh adapter is made on each open so it wraps the current list, which
                        // setList may have replaced.
                        adapter = new DropdownAdapter(items);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                String text = items.get(position);
                                setText(text);
                                popupWindow.dismiss();
                                // Saves the chosen name under the encoded store user name, then
                                // reads that name's password under its own encoded key, with an
                                // empty string as the default.
                                helper.putString(HelperDensity.base64Encode(helper.getUserName()), getText().toString());
                                passwordEditText.setText(helper.getString(HelperDensity.base64Encode(getText().toString()), ""));
                            }
                        });
                        popupWindow.showAsDropDown(this);

                    }
                }
            }
        }
        // The superclass gets every event, so normal cursor and text handling still works,
        // including on the arrow.
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the other three compound drawables as they are.
     */
    protected void setClearIconVisible(boolean visible)
    {
        Drawable right = visible ? arrowDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    final class DropdownAdapter extends BaseAdapter
    {

        ArrayList<String>  items;

        public DropdownAdapter(ArrayList<String> items)
        {
            this.items = items;
        }

        public final int getCount()
        {
            return this.items.size();
        }

        public final Object getItem(int arg0)
        {
            return this.items.get(arg0);
        }

        public final long getItemId(int arg0)
        {
            return arg0;
        }

        public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
        {
            final ViewHolder localViewHolder;
            LayoutInflater inflater = LayoutInflater.from(context);
            // A row is inflated only when no convertView is offered; its views are cached in a
            // ViewHolder tag.
            if (paramView == null)
            {
                localViewHolder = new ViewHolder();
                paramView = inflater.inflate(R.layout.item_list_login_dropdown, null);
                localViewHolder.usernameView = (TextView) paramView.findViewById(R.id.username);
                localViewHolder.deleteView = (ImageView) paramView.findViewById(R.id.delete);
                paramView.setTag(localViewHolder);
            }
            else
            {
                localViewHolder = (ViewHolder) paramView.getTag();
            }
            localViewHolder.usernameView.setText(items.get(paramInt));
            // Reattached on each bind because a recycled row may now show a different name.
            localViewHolder.deleteView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The name is read from the row text at click time, not from paramInt;
                    // List.remove(Object) drops only the first equal entry, so each duplicate
                    // needs its own tap.
                    String name = localViewHolder.usernameView.getText().toString();
                    items.remove(name);
                    handler.sendEmptyMessage(1);
                    // Both the raw name and its encoded form are removed; onItemClick reads
                    // passwords under the encoded form.
                    helper.removeString(name);
                    helper.removeString(HelperDensity.base64Encode(name));

                }
            });
            return paramView;
        }

        final class ViewHolder
        {

            TextView  usernameView;

            ImageView deleteView;
        }
    }

    /**
     * Keeps the caller's list object itself; later changes to it appear on the next popup open.
     */
    public void setList(ArrayList<String> items)
    {
        this.items = items;
    }
    public void setPasswordText(EditText editText)
    {
        passwordEditText = editText;
    }
    
}
