/*
 * Shows a bottom sheet with five selectable date buttons and a seat button, and reports each tap
 * to the host activity. onCreateView inflates the layout, reveals the first date rows and wires
 * the click handlers. onAttach stores the host as the listener, so the host must implement
 * BottomSheetListener. Each date tap highlights one button, resets the other four and reveals the
 * seat button. A seat tap then reports that the seat step was asked for.
 */
package app.cyderio.com;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class ExampleBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is in place
     * before any click handler below can fire.
     */
    private BottomSheetListener mListener;


    /**
     * Kept as fields because the anonymous click handlers recolor all five date buttons and reveal
     * the seat button after onCreateView has returned.
     */
    Button date1cp,date2cp,date3cp,date4cp,date5cp,select_seat_btn;
    LinearLayout date2cpll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the dialog fragment attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.custompopup,container,false);

        date1cp = v.findViewById(R.id.date1cp);
        date2cp = v.findViewById(R.id.date2cp);
        date3cp = v.findViewById(R.id.date3cp);
        date4cp = v.findViewById(R.id.date4cp);
        date5cp = v.findViewById(R.id.date5cp);

        Button date6cp = v.findViewById(R.id.date6cp);
        Button date7cp = v.findViewById(R.id.date7cp);
        Button date8cp = v.findViewById(R.id.date8cp);
        Button date9cp = v.findViewById(R.id.date9cp);
        Button date10cp = v.findViewById(R.id.date10cp);

        LinearLayout date1cpll = v.findViewById(R.id.date1cpll);
        date2cpll = v.findViewById(R.id.date2cpll);

        LinearLayout date3cpll = v.findViewById(R.id.date3cpll);
        LinearLayout date4cpll = v.findViewById(R.id.date4cpll);
        LinearLayout date5cpll = v.findViewById(R.id.date5cpll);
        LinearLayout date6cpll = v.findViewById(R.id.date6cpll);
        LinearLayout date7cpll = v.findViewById(R.id.date7cpll);
        LinearLayout date8cpll = v.findViewById(R.id.date8cpll);
        LinearLayout date9cpll = v.findViewById(R.id.date9cpll);
        LinearLayout date10cpll = v.findViewById(R.id.date10cpll);

        select_seat_btn = v.findViewById(R.id.select_seat_btn);

        // i runs from 1 to 5, so each pass matches one branch. Passes 1 and 2 reveal both the
        // button and its row layout, while passes 3 to 5 reveal only the row layout.
        for(int i=1;i<=5;i++)
        {
            if(i==1)
            {
                date1cp.setVisibility(View.VISIBLE);
                date1cpll.setVisibility(View.VISIBLE);
            }

            if(i==2)
            {
                date2cp.setVisibility(View.VISIBLE);
                date2cpll.setVisibility(View.VISIBLE);
            }
            if(i==3)
            {
                date3cpll.setVisibility(View.VISIBLE);
            }
            if(i==4)
            {
                date4cpll.setVisibility(View.VISIBLE);
            }
            if(i==5)
            {
                date5cpll.setVisibility(View.VISIBLE);
            }
            if(i==6)
            {
                date6cpll.setVisibility(View.VISIBLE);
            }
            if(i==7)
            {
                date7cpll.setVisibility(View.VISIBLE);
            }
            if(i==8)
            {
                date8cpll.setVisibility(View.VISIBLE);
            }
            if(i==9)
            {
                date9cpll.setVisibility(View.VISIBLE);
            }
            if(i==10)
            {
                date10cpll.setVisibility(View.VISIBLE);
            }

        }

        // Every date handler follows the same pattern. It reports its own number, gives the tapped
        // button white text and the selected drawable, and resets the other four to black text and
        // the default drawable. Tapping date 3 after date 1, for example, returns date 1 to
        // default and highlights date 3.
        date1cp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v)
            {
                // Status false marks a date choice rather than the seat request. The host receives
                // the text "1".
                mListener.onButtonClicked("1",false);
                date1cp.setTextColor(Color.WHITE);
                date2cp.setTextColor(Color.BLACK);
                date3cp.setTextColor(Color.BLACK);
                date4cp.setTextColor(Color.BLACK);
                date5cp.setTextColor(Color.BLACK);
                date1cp.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);
                date2cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date3cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date4cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date5cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);

                // The seat button is revealed only once some date has been chosen, and no handler
                // here hides it again.
                select_seat_btn.setVisibility(View.VISIBLE);
            }
        });

        date2cp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("2",false);
                date1cp.setTextColor(Color.BLACK);
                date2cp.setTextColor(Color.WHITE);
                date3cp.setTextColor(Color.BLACK);
                date4cp.setTextColor(Color.BLACK);
                date5cp.setTextColor(Color.BLACK);
                date1cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date2cp.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);
                date3cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date4cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date5cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);

                select_seat_btn.setVisibility(View.VISIBLE);





            }
        });

        date3cp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("3",false);
               date1cp.setTextColor(Color.BLACK);
                date2cp.setTextColor(Color.BLACK);
                date3cp.setTextColor(Color.WHITE);
                date4cp.setTextColor(Color.BLACK);
                date5cp.setTextColor(Color.BLACK);
                date1cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date2cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date3cp.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);
                // Dates 5 and 4 are reset in swapped order here. The result is the same, since
                // each call touches only its own button.
                date5cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date4cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);

                select_seat_btn.setVisibility(View.VISIBLE);




            }
        });

        date4cp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("4",false);

                date1cp.setTextColor(Color.BLACK);
                date2cp.setTextColor(Color.BLACK);
                date3cp.setTextColor(Color.BLACK);
                date4cp.setTextColor(Color.WHITE);
                date5cp.setTextColor(Color.BLACK);
                date1cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date2cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date3cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date5cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date4cp.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);

                select_seat_btn.setVisibility(View.VISIBLE);




            }
        });

        date5cp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("5",false);
                date1cp.setTextColor(Color.BLACK);
                date2cp.setTextColor(Color.BLACK);
                date3cp.setTextColor(Color.BLACK);
                date4cp.setTextColor(Color.BLACK);
                date5cp.setTextColor(Color.WHITE);
                date1cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date2cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date3cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date4cp.setBackgroundResource(R.drawable.onetime_cardview_default_color);
                date5cp.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);

                select_seat_btn.setVisibility(View.VISIBLE);


            }
        });

        // Sends empty text with status true, which lets the host tell the seat request apart from
        // a date choice. The chosen date was already reported by the earlier date tap.
        select_seat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mListener.onButtonClicked("",true);


            }
        });




        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            // A host that does not implement BottomSheetListener fails here at attach time, with a
            // message that names the host, rather than on the first click.
            mListener = (BottomSheetListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }

    /**
     * Implemented by the host activity. The text is "1" to "5" for a date button or "" for the
     * seat button, and status is true only for the seat button.
     */
    public interface BottomSheetListener{
        void onButtonClicked(String text,Boolean status);
    }
}
