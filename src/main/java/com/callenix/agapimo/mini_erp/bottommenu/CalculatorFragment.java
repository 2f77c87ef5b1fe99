/*
 * Runs a calculator screen inside a fragment. It sizes the two display lines and twenty keys from
 * the screen's pixel size and loads a banner ad. A single click listener builds an expression
 * string key by key and evaluates it strictly left to right when equal is pressed. A theme key
 * recolors displays and keys; it comes either from the host activity's launch extra "Link" or from
 * PopupActivity's result, which reaches this fragment as an ActivityResultEvent on the event bus.
 * onCreateView must run before onActivityCreated, which finds the views that the listener and
 * DisplayPopup use, and bus registration there is undone in onDestroyView.
 */
package com.callenix.agapimo.mini_erp.bottommenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.calculator.PopupActivity;
import com.callenix.agapimo.mini_erp.common.Constants;
import com.callenix.agapimo.mini_erp.common.EventBus;
import com.callenix.agapimo.mini_erp.event.ActivityResultEvent;
import com.callenix.agapimo.mini_erp.utils.Calculator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.otto.Subscribe;

public class CalculatorFragment extends Fragment {
    /**
     * Root of the inflated layout; onActivityCreated looks up every child view through it, so it
     * must be set by onCreateView first.
     */
    private View view;
    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    private Button nine;
    private Button zero;
    private Button dot;
    private Button add;
    private Button sub;
    private Button mul;
    private Button div;
    private Button mod;
    private Button clear;
    private Button delete;
    private Button plusorminus;
    private Button equal;
    /**
     * Screen size in pixels from DisplayMetrics, and the display, key and keypad sizes derived
     * from it in onActivityCreated.
     */
    private int screenHeight;
    private int screenWidth;
    private int buttonWidth;
    private int buttonHeight;
    private int dailerheight;
    private int textViewHeight;
    /**
     * Theme key read from the host activity's launch extras, if there were any.
     */
    private String link;
    private Context context;
    private TextView mExpressionTextView;
    private TextView mAnswerTextView;
    private Calculator mCalculator;
    private StringBuilder mStringBuilder;
    /**
     * text holds the expression being typed and resultdisp the outcome of equal, or "Error" or
     * "Infinity". The listener treats a non-empty resultdisp as "a result is showing", which
     * decides whether the next key starts over or continues from that result.
     */
    TextView text,resultdisp;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.view = inflater.inflate( R.layout.cal3, container, false );
        // Kept for the MobileAds.initialize call in onActivityCreated.
        context = view.getContext();
        // Inflate the layout for this fragment
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        // Registered here and unregistered in onDestroyView, so popup results arrive through
        // onActivityResultEvent only while this view exists.
        EventBus.getInstance().register( this );
        text = view.findViewById( R.id.textview );
        resultdisp=view.findViewById( R.id.display );

        // Retrieve the DisplayMetrics object for the display
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;
        dailerheight=(screenHeight)*(3)/(4);
        buttonWidth=((screenWidth/6));
        buttonHeight=((dailerheight)/(9));
        textViewHeight=((screenHeight)*(1)/(8));
        // Both display lines get the same height, one eighth of the screen.
        text.getLayoutParams().height=textViewHeight;
        resultdisp.getLayoutParams().height=textViewHeight;

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context,getResources().getString(R.string.app_id));
        AdView mAdView = view.findViewById(R.id.adView);
        // One twelfth of the screen height, for example 160 pixels on a 1920-pixel screen.
        mAdView.getLayoutParams().height = ((screenHeight)*(1))/(12);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // The ids choose the switch cases in the listener. mod uses id ntng and plusorminus uses
        // id blank, so those are the case labels for them.
        one = view.findViewById( R.id.one );
        two = view.findViewById( R.id.two );
        three = view.findViewById( R.id.three );
        four = view.findViewById( R.id.four );
        five = view.findViewById( R.id.five );
        six = view.findViewById( R.id.six );
        seven = view.findViewById( R.id.seven );
        eight = view.findViewById( R.id.eight );
        nine = view.findViewById( R.id.nine );
        zero = view.findViewById( R.id.zero );
        dot = view.findViewById( R.id.dot );
        add = view.findViewById( R.id.add );
        sub = view.findViewById( R.id.sub );
        mul = view.findViewById( R.id.mul );
        div = view.findViewById( R.id.divide );
        mod = view.findViewById( R.id.ntng );
        clear = view.findViewById( R.id.clear );
        delete = view.findViewById( R.id.delete );
        plusorminus = view.findViewById(R.id.blank);
        equal = view.findViewById( R.id.equal );

        // All twenty keys share one listener, so its fields hold the calculator state across every
        // key press.
        one.setOnClickListener( myOnlyhandler );
        two.setOnClickListener( myOnlyhandler );
        three.setOnClickListener( myOnlyhandler );
        four.setOnClickListener( myOnlyhandler );
        five.setOnClickListener( myOnlyhandler );
        six.setOnClickListener( myOnlyhandler );
        seven.setOnClickListener( myOnlyhandler );
        eight.setOnClickListener( myOnlyhandler );
        nine.setOnClickListener( myOnlyhandler );
        zero.setOnClickListener( myOnlyhandler );
        add.setOnClickListener( myOnlyhandler );
        sub.setOnClickListener( myOnlyhandler );
        mul.setOnClickListener( myOnlyhandler );
        div.setOnClickListener( myOnlyhandler );
        mod.setOnClickListener( myOnlyhandler );
        clear.setOnClickListener( myOnlyhandler );
        delete.setOnClickListener( myOnlyhandler );
        plusorminus.setOnClickListener( myOnlyhandler );
        dot.setOnClickListener( myOnlyhandler );
        equal.setOnClickListener( myOnlyhandler );

        // Every key gets the same width and height, computed above.
        one.getLayoutParams().width=buttonWidth;
        one.getLayoutParams().height=buttonHeight;
        two.getLayoutParams().width=buttonWidth;
        two.getLayoutParams().height=buttonHeight;
        three.getLayoutParams().width=buttonWidth;
        three.getLayoutParams().height=buttonHeight;
        four.getLayoutParams().width=buttonWidth;
        four.getLayoutParams().height=buttonHeight;
        five.getLayoutParams().width=buttonWidth;
        five.getLayoutParams().height=buttonHeight;
        six.getLayoutParams().width=buttonWidth;
        six.getLayoutParams().height=buttonHeight;
        seven.getLayoutParams().width=buttonWidth;
        seven.getLayoutParams().height=buttonHeight;
        eight.getLayoutParams().width=buttonWidth;
        eight.getLayoutParams().height=buttonHeight;
        nine.getLayoutParams().width=buttonWidth;
        nine.getLayoutParams().height=buttonHeight;
        zero.getLayoutParams().width=buttonWidth;
        zero.getLayoutParams().height=buttonHeight;
        add.getLayoutParams().width=buttonWidth;
        add.getLayoutParams().height=buttonHeight;
        sub.getLayoutParams().width=buttonWidth;
        sub.getLayoutParams().height=buttonHeight;
        mul.getLayoutParams().width=buttonWidth;
        mul.getLayoutParams().height=buttonHeight;
        div.getLayoutParams().width=buttonWidth;
        div.getLayoutParams().height=buttonHeight;
        mod.getLayoutParams().width=buttonWidth;
        mod.getLayoutParams().height=buttonHeight;
        clear.getLayoutParams().width=buttonWidth;
        clear.getLayoutParams().height=buttonHeight;
        delete.getLayoutParams().width=buttonWidth;
        delete.getLayoutParams().height=buttonHeight;
        plusorminus.getLayoutParams().width=buttonWidth;
        plusorminus.getLayoutParams().height=buttonHeight;
        dot.getLayoutParams().width=buttonWidth;
        dot.getLayoutParams().height=buttonHeight;
        equal.getLayoutParams().width=buttonWidth;
        equal.getLayoutParams().height=buttonHeight;

        // The theme key is read only when the host activity was started with extras.
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            link = b.getString("Link");
            // Called last because DisplayPopup recolors the views that were just found.
            DisplayPopup(link);
        }
    }
    /**
     * One handler serves every key, and the calculator state lives in its fields. bool is 1 while
     * the expression ends in an operator or a dot. dotbool is 0 when a dot may be typed, 1 right
     * after an operator, and 2 once the current number has a dot. equalbool is 1 after equal has
     * run. dotbool 2 survives digits, and only an operator, equal, clear or deleting the dot resets
     * it, which limits each number to one dot.
     */
    View.OnClickListener myOnlyhandler = new View.OnClickListener() {
        // 1 while the text ends in an operator or a dot; an operator key then replaces that last
        // character instead of adding another one.
        int bool=0;
        Boolean val=false;
        // Position of the last character, used only by the delete key.
        int lastIndex;
        private int dotbool;
        int equalbool=0;
        // Array positions used while evaluating; secondIndex also decides where the next loop step
        // starts.
        private int firstIndex;
        private int operatorIndex;
        private int secondIndex;
        // The expression text copied at the moment equal is pressed.
        String contents;
        // Fields rather than locals, so the catch in the equal case can still read second after an
        // exception.
        float result,first,second;
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each digit case follows the same steps. A showing result, Error or Infinity
                // clears both lines so the digit starts a new expression. A digit right after an
                // operator changes dotbool from 1 to 0, so the new number may take one dot.
                case R.id.one:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("1");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.two:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                        text.append("2");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.three:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("3");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;


                case R.id.four:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("4");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.five:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("5");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.six:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("6");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.seven:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("7");
                    if(dotbool==1){
                        dotbool=0;
                    }

                    bool=0;
                    equalbool=0;
                    break;

                case R.id.eight:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("8");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.nine:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("9");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                case R.id.zero:
                    if (resultdisp.length() > 0) {
                        resultdisp.setText("");
                        text.setText("");
                    }
                    text.append("0");
                    if(dotbool==1){
                        dotbool=0;
                    }
                    bool=0;
                    equalbool=0;
                    break;

                // Each operator key follows these steps. After Error the lines are cleared. A
                // trailing operator or dot is replaced ("5+" then * gives "5*"). A showing result
                // becomes the start of the new expression, so "2+3=" showing 5 followed by + gives
                // "5+".
                case R.id.add:
                    try{
                        // An Error display is cleared along with the expression, so the operator
                        // starts fresh.
                        if(resultdisp.getText().equals("Error")){
                            resultdisp.setText("");
                            text.setText("");
                        }
                        if(bool==1){
                            String str1=text.getText().toString();
                            int len=str1.length()-1;
                            if(len>=0){
                                String str2=str1.substring(0, len);
                                text.setText(str2);
                                bool=0;
                            }
                        }
                        // Runs after the trim above, so the operator is appended to the bare
                        // result.
                        if (resultdisp.length() > 0) {
                            text.setText("");
                            String val=resultdisp.getText().toString();
                            resultdisp.setText("");
                            text.append(val);
                        }
                        text.append("+");
                        bool=1;
                        equalbool=0;
                        // dotbool 1 sends a following dot press into the bool branch of the dot
                        // case.
                        dotbool=1;
                    }catch (Exception e){
                        resultdisp.setText("Error");
                    }
                    break;

                // Same steps as add, appending "-".
                case R.id.sub:
                    try{
                        if(resultdisp.getText().equals("Error")){
                            resultdisp.setText("");
                            text.setText("");
                        }
                        if(bool==1){
                            String str1=text.getText().toString();
                            int len=str1.length()-1;
                            if(len>=0){
                                String str2=str1.substring(0, len);
                                text.setText(str2);
                                bool=0;
                            }
                        }
                        if (resultdisp.length() > 0) {
                            text.setText("");
                            String val=resultdisp.getText().toString();
                            resultdisp.setText("");
                            text.append(val);
                        }
                        text.append("-");
                        bool=1;
                        equalbool=0;
                        dotbool=1;
                    }catch (Exception e){
                        resultdisp.setText("Error");
                    }
                    break;

                // Same steps as add, appending "*".
                case R.id.mul:
                    try{
                        if(resultdisp.getText().equals("Error")){
                            resultdisp.setText("");
                            text.setText("");
                        }
                        if(bool==1){
                            String str1=text.getText().toString();
                            int len=str1.length()-1;
                            if(len>=0){
                                String str2=str1.substring(0, len);
                                text.setText(str2);
                                bool=0;
                            }
                        }
                        if (resultdisp.length() > 0) {
                            text.setText("");
                            String val=resultdisp.getText().toString();
                            resultdisp.setText("");
                            text.append(val);
                        }
                        text.append("*");
                        bool=1;
                        equalbool=0;
                        dotbool=1;
                    }catch (Exception e){ resultdisp.setText("Error"); }
                    break;

                // Same steps as add, appending "/".
                case R.id.divide:
                    try{
                        if(resultdisp.getText().equals("Error")){
                            resultdisp.setText("");
                            text.setText("");
                        }
                        if(bool==1){
                            String str1=text.getText().toString();
                            int len=str1.length()-1;
                            if(len>=0){
                                String str2=str1.substring(0, len);
                                text.setText(str2);
                                bool=0;
                            }
                        }
                        if (resultdisp.length() > 0) {
                            text.setText("");
                            String val=resultdisp.getText().toString();
                            resultdisp.setText("");
                            text.append(val);
                        }
                        text.append("/");
                        bool=1;
                        dotbool=1;
                        equalbool=0;
                    }catch (Exception e){ resultdisp.setText("Error"); }
                    break;

                // Same steps as add, appending "%"; during evaluation it becomes Java's float
                // remainder.
                case R.id.ntng:
                    try{
                        if(resultdisp.getText().equals("Error")){
                            resultdisp.setText("");
                            text.setText("");
                        }
                        if(bool==1){
                            String str1=text.getText().toString();
                            int len=str1.length()-1;
                            if(len>=0){
                                String str2=str1.substring(0, len);
                                text.setText(str2);
                                bool=0;
                            }
                        }
                        if (resultdisp.length() > 0) {
                            text.setText("");
                            String val=resultdisp.getText().toString();
                            resultdisp.setText("");
                            text.append(val);
                        }
                        text.append("%");

                        bool=1;
                        dotbool=1;
                        equalbool=0;
                    }catch (Exception e){ resultdisp.setText("Error"); }
                    break;

                case R.id.dot:
                    try{
                        if(resultdisp.getText().equals("Error")){
                            resultdisp.setText("");
                            text.setText("");
                        }
                        // When the text ends in an operator or a dot, that last character is
                        // replaced by a dot. So "5+" becomes "5." and "5." stays "5.", and bool
                        // stays 1.
                        if(bool==1){
                            String str1=text.getText().toString();
                            int len=str1.length()-1;
                            if(len>=0){
                                String str3=str1.substring(len, len+1);

                                if( str3.equals("+") || str3.equals("-") || str3.equals("*") || str3.equals("/") || str3.equals(".") || str3.equals("%")){
                                    String str2=str1.substring(0, len);

                                    text.setText(str2);
                                    text.append(".");
                                    bool=1;
                                    dotbool=2;
                                }
                            }
                        }
                        else if(dotbool==0){
                            // Reached when the text ends in a digit or is empty and the current
                            // number has no dot yet. A later dot press finds dotbool 2 and does
                            // nothing.
                            dotbool=2;
                            text.append(".");
                            bool=1;
                            equalbool=0;
                        }

                        // With a result showing, the expression is replaced by that result and any
                        // dot typed above is dropped. The text now ends in the result, so bool is 0
                        // and an operator keeps all of it; dotbool 2 makes a following dot press do
                        // nothing.
                        if (resultdisp.length() > 0) {
                            text.setText("");
                            String val=resultdisp.getText().toString();
                            resultdisp.setText("");
                            text.append(val);
                            bool=0;
                        }
                    }catch (Exception e){ resultdisp.setText("Error"); }
                    break;

                case R.id.equal:
                    try{
                        // Nothing happens on an empty expression, or on a second equal press
                        // before another key resets equalbool.
                        if(text.length()!=0)
                            if(equalbool==0)
                            {

                                equalbool = 1;
                                // The next number typed after the result may take a dot again.
                                dotbool = 0;

                                contents = text.getText().toString();
                                // The split keeps each operator as its own element: "12+3*4" gives
                                // 12, +, 3, *, 4. With Java 8 or later, a leading operator gives
                                // no empty first element, so "-5+3" gives -, 5, +, 3.
                                String[] arr = contents.split("(?<=[-+*/%])|(?=[-+*/%])");
                                int len = arr.length;
                                int l = len - 1;
                                // Only the effective length changes. The array keeps the trailing
                                // element, and the code below simply reads fewer entries.
                                String last = arr[l];
                                // A trailing operator or dot is ignored
                                if (last.equals("+") || last.equals("-") || last.equals("*") || last.equals("/") || last.equals(".") || last.equals("%")) {
                                    // Length 2 is left alone because the two-element branch reads
                                    // "5+" as 5 by itself. From 3 the length drops into that
                                    // branch: "-5+" has elements -, 5, + and evaluates as -5.
                                    if (len != 2) {
                                        len -= 1;
                                    }
                                }

                                // One element is a plain number, and "5." parses as 5.0. Two
                                // elements are one of three things: a sign or dot joined to the
                                // number ("-5"), a leading *, / or % that is ignored ("*7" gives
                                // 7), or a number followed by an operator.
                                if (len == 1 || len == 2) {
                                    if (len == 1) {
                                        result = Float.parseFloat(arr[0]);
                                    } else {

                                        String str = arr[0];
                                        if (str.equals("+") || str.equals("-") || str.equals(".")) {
                                            String str1 = arr[0].concat(arr[1]);
                                            result = Float.parseFloat(str1);
                                        } else if (str.equals("*") || str.equals("/") || str.equals("%")) {
                                            result = Float.parseFloat(arr[1]);
                                        } else if(str.matches("^[0-9.]+$")){
                                            result = Float.parseFloat(arr[0]);
                                        }
                                    }
                                } else {
                                    // Evaluate left to right, one operator and operand at a time
                                    for (int i = 0; i < len; i = secondIndex + 1) {
                                        String operator;
                                        // The first step reads number, operator, number. Each
                                        // later step reads an operator and a number and applies
                                        // them to the running result. "2+3*4" therefore gives
                                        // (2+3)*4 = 20, with no operator precedence.
                                        if (i == 0) {
                                            firstIndex = i;
                                            operatorIndex = i + 1;
                                            secondIndex = i + 2;

                                            String str = arr[firstIndex];
                                            if (str.equals(""))
                                                first = 0;
                                            else if (str.equals("-") || str.equals("+")) {
                                                // A leading sign is its own element: "-5+3" reads
                                                // as 0 - 5 + 3.
                                                first = 0;
                                                // The sign element itself becomes the operator,
                                                // applied to the zero in first.
                                                operatorIndex = i;
                                                secondIndex = i + 1;
                                            } else
                                                first = Float.parseFloat(arr[firstIndex]);

                                            operator = arr[operatorIndex];
                                            // A malformed number such as "5..3" throws
                                            // NumberFormatException here and lands in the catch.
                                            second = Float.parseFloat(arr[secondIndex]);

                                        } else {
                                            first = result;
                                            operator = arr[i];
                                            // i moves onto the operand, and secondIndex makes the
                                            // loop's next i the following operator. For 2, +, 3,
                                            // *, 4, the steps start at 0 and 3, and the loop stops
                                            // at 5.
                                            i++;
                                            second = Float.parseFloat(arr[i]);
                                            secondIndex = i;
                                        }

                                        if (operator.equals("+")) {
                                            result = first + second;
                                        } else {
                                            if (operator.equals("-")) {
                                                result = first - second;
                                            } else {
                                                if (operator.equals("*")) {
                                                    result = first * second;
                                                } else {
                                                    if (operator.equals("/")) {
                                                        // Float division by zero does not throw; it yields
                                                        // Infinity or NaN, and that surfaces in the
                                                        // formatting step below.
                                                        result = first / second;
                                                    } else {
                                                        if (operator.equals("%")) {
                                                            // The float remainder takes the sign of the left
                                                            // operand: -7 % 3 gives -1.
                                                            result = first % second;
                                                        } else {
                                                            // Any other element leaves the running result
                                                            // unchanged.
                                                            result = first;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The "=" stays in the expression line. Because resultdisp is then
                                // non-empty, the next digit clears the line and an operator
                                // replaces it with the result.
                                text.append("=");
                                String resultstr = Float.toString(result);
                                // The split cuts around the dot: "7.0" gives 7, ., 0, so only "7"
                                // is shown, while "2.5" is shown whole. "Infinity" and "NaN"
                                // contain no dot, so arr1[2] throws ArrayIndexOutOfBoundsException
                                // and the catch picks the message.
                                String arr1[] = resultstr.split("(?<=[.])|(?=[.])");
                                if (arr1[2].equals("0"))
                                    resultdisp.setText(arr1[0]);
                                else
                                    resultdisp.setText(resultstr);

                                // The text now ends in "=", not in an operator or dot.
                                bool = 0;
                            }
                    }catch (Exception e) {
                        // The message depends on second, the last operand parsed, which may date
                        // from an earlier evaluation. So a division by zero shows Infinity, while
                        // other failures usually show Error.
                        if(second==0)
                            resultdisp.setText("Infinity");
                        else
                            resultdisp.setText("Error");
                    }
                    break;

                case R.id.clear:
                    // Resets both lines and all three state flags to their starting values.
                    text.setText("");
                    resultdisp.setText("");
                    bool=0;
                    equalbool=0;
                    dotbool=0;

                    break;
                case R.id.delete:
                    try{
                        String string2;
                        // Delete does nothing while a result is showing, though equalbool is still
                        // cleared below.
                        if(resultdisp.length()<1)
                        {
                            String str=text.getText().toString();
                            if(str.length()!=0) {
                                lastIndex = str.length() - 1;
                                // Removing the dot lets the current number take a dot again.
                                if(str.substring(lastIndex).equals("."))
                                {
                                    dotbool=0;
                                }
                                // Removing the only character leaves an empty line and leaves bool
                                // as it was.
                                if(lastIndex==0){
                                    string2 =str.substring(0, lastIndex);

                                }
                                else{
                                    String str2=str.substring(0, lastIndex);
                                    int len=str2.length();
                                    // The character that becomes last decides bool. Deleting from
                                    // "5+3" leaves "5+", so bool becomes 1 and the next operator
                                    // replaces the "+".
                                    String val=str2.substring(len-1,len);
                                    if(val.equals("+") || val.equals("-") ||  val.equals("*") || val.equals("/") || val.equals("%")){
                                        bool=1;
                                    }
                                    else{
                                        bool=0;
                                    }
                                    string2 =str.substring(0, lastIndex);
                                }
                                text.setText(string2);
                            }
                        }
                        equalbool=0;
                    }catch (Exception e){ resultdisp.setText("Error"); }
                    break;

                case R.id.blank:
                    try {
                        // The chosen theme comes back as the activity result and reaches
                        // DisplayPopup through onActivityResult.
                        Intent intent = new Intent( getActivity(), PopupActivity.class );
                        // The request code must match the check in onActivityResult. The activity
                        // is started from the host activity, so the result reaches the host rather
                        // than this fragment and arrives here through onActivityResultEvent.
                        ActivityCompat.startActivityForResult( getActivity(), intent, Constants.RequestCode.REQUEST_CODE_NAME_INPUT, null );
                    } catch (Exception e) {resultdisp.setText("Error");}
                    break;
            }
        }
    };

    /**
     * Applies a theme by key, comparing exactly, and ignores unknown keys. Colors are only set,
     * never reset, so anything a theme does not cover keeps its earlier color. The views must
     * already be found, which onActivityCreated does before its own call.
     */
    public void DisplayPopup(String link1) {
        // This theme colors only the two display lines.
        if (link1.equals("fistlink")) {
            text.setBackgroundResource( R.color.bottlegreen );
            resultdisp.setBackgroundResource( R.color.bottlegreen );
        } else if (link1.equals( "secondlink" )) {
            // Colors every key except clear and equal.
            one.setBackgroundResource( R.color.drakgreen );
            two.setBackgroundResource( R.color.drakgreen );
            three.setBackgroundResource( R.color.drakgreen );
            four.setBackgroundResource( R.color.drakgreen );
            five.setBackgroundResource( R.color.drakgreen );
            six.setBackgroundResource( R.color.drakgreen );
            seven.setBackgroundResource( R.color.drakgreen );
            eight.setBackgroundResource( R.color.drakgreen );
            nine.setBackgroundResource( R.color.drakgreen );
            zero.setBackgroundResource( R.color.drakgreen );
            dot.setBackgroundResource( R.color.drakgreen );
            delete.setBackgroundResource( R.color.drakgreen );
            add.setBackgroundResource( R.color.drakgreen );
            sub.setBackgroundResource( R.color.drakgreen );
            mul.setBackgroundResource( R.color.drakgreen );
            div.setBackgroundResource( R.color.drakgreen );
            mod.setBackgroundResource( R.color.drakgreen );
            plusorminus.setBackgroundResource( R.color.drakgreen );
        } else if (link1.equals( "thirdlink" )) {
            // Black display lines, and the same keys as the previous theme in brown.
            text.setBackgroundResource( R.color.black );
            resultdisp.setBackgroundResource( R.color.black );
            one.setBackgroundResource( R.color.drakBrown );
            two.setBackgroundResource( R.color.drakBrown );
            three.setBackgroundResource( R.color.drakBrown );
            four.setBackgroundResource( R.color.drakBrown );
            five.setBackgroundResource( R.color.drakBrown );
            six.setBackgroundResource( R.color.drakBrown );
            seven.setBackgroundResource( R.color.drakBrown );
            eight.setBackgroundResource( R.color.drakBrown );
            nine.setBackgroundResource( R.color.drakBrown );
            zero.setBackgroundResource( R.color.drakBrown );
            dot.setBackgroundResource( R.color.drakBrown );
            delete.setBackgroundResource( R.color.drakBrown );
            add.setBackgroundResource( R.color.drakBrown );
            sub.setBackgroundResource( R.color.drakBrown );
            mul.setBackgroundResource( R.color.drakBrown );
            div.setBackgroundResource( R.color.drakBrown );
            mod.setBackgroundResource( R.color.drakBrown );
            plusorminus.setBackgroundResource( R.color.drakBrown );
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onActivityCreated, so the bus stops delivering results
        // to this fragment once its views are gone.
        EventBus.getInstance().unregister( this );
        super.onDestroyView();
    }

    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent event) {
        // Unpacks the event and hands it to onActivityResult, as if the fragment had received the
        // result itself.
        onActivityResult( event.getRequestCode(), event.getResultCode(), event.getData() );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The key is matched case-insensitively but passed on in lower case, because DisplayPopup
        // compares exactly.
        if (requestCode == Constants.RequestCode.REQUEST_CODE_NAME_INPUT && resultCode == Activity.RESULT_OK) {
            // Assumes a RESULT_OK reply carries extras. A missing "Link" value, or any key other
            // than the three themes, changes nothing.
            String link_name = data.getExtras().getString("Link");
            if (link_name != null) {
                if (link_name.equalsIgnoreCase("fistlink")) {
                    DisplayPopup( "fistlink" );
                } else if (link_name.equalsIgnoreCase( "secondlink" )) {
                    DisplayPopup( "secondlink" );
                } else if (link_name.equalsIgnoreCase( "thirdlink" )) {
                    DisplayPopup( "thirdlink" );
                }
            }
        }
    }
}
