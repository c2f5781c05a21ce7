/*
 * Main menu: on every resume it loads money (default 50) and the per-level solve counts from the
 * "session" preferences, shows them and writes them back. That stores the defaults on first run
 * and shows totals saved by EasyActivity on return. Clicks on all four buttons go to one
 * MenuButtonListener, and touching the options panel hides it and shows backLayout.
 */
package com.example.movematch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuActivity extends Activity implements View.OnTouchListener {
private Button easyButton;private Button midButton;
private Button hardButton;private Button pointsButton;
int money;int easyNumber;int midNumber;int hardNumber;
RelativeLayout optionsLayout;LinearLayout backLayout;
private View.OnClickListener clickListener = new MenuButtonListener(this);
private void saveSession() {
          SharedPreferences.Editor editor = getSharedPreferences("session",
            Context.MODE_PRIVATE).edit();
          editor.putInt("money", money);
          editor.putInt("easyNumber", easyNumber);
          editor.putInt("midNumber", midNumber);
          editor.putInt("hardNumber", hardNumber);
          editor.commit();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.menu);
    easyButton = (Button) findViewById(R.id.lbutton);
    midButton = (Button) findViewById(R.id.mbutton);
    hardButton = (Button) findViewById(R.id.hbutton);
    pointsButton = (Button) findViewById(R.id.pbutton);

    easyButton.setOnClickListener(clickListener);
    midButton.setOnClickListener(clickListener);
    hardButton.setOnClickListener(clickListener);
    pointsButton.setOnClickListener(clickListener);

    // 获取控件
    backLayout = (LinearLayout) findViewById(R.id.back2);
    optionsLayout = (RelativeLayout) findViewById(R.id.optionshow);
    optionsLayout.setOnTouchListener(this);
       }
@Override
public void onResume() {
    super.onResume();
    // Reading in onResume rather than onCreate picks up values changed while another activity was
    // in front.
    SharedPreferences pref = getSharedPreferences("session",
            Context.MODE_PRIVATE);
    money = pref.getInt("money", 50);// 第一个参数是索引，第二个参数是默认值
    easyNumber = pref.getInt("easyNumber", 0);
    midNumber = pref.getInt("midNumber", 0);
    hardNumber = pref.getInt("hardNumber", 0);
    TextView moneyText = (TextView) findViewById(R.id.money);
    moneyText.setText(money + "火柴");
    TextView easyText = (TextView) findViewById(R.id.easyNumber);
    easyText.setText("LV1: " + easyNumber);
    TextView midText = (TextView) findViewById(R.id.midNumber);
    midText.setText("LV2: " + midNumber);
    TextView hardText = (TextView) findViewById(R.id.hardNumber);
    hardText.setText("LV3: " + hardNumber);
    // Writing back stores the defaults when the file has no entries yet.
    saveSession();
}
@Override
public boolean onTouch(View v, MotionEvent event) {
    int actionId = event.getAction() & MotionEvent.ACTION_MASK;
    switch (actionId) {
    case MotionEvent.ACTION_DOWN: {
      backLayout.setVisibility(View.VISIBLE);
      optionsLayout.setVisibility(View.INVISIBLE);
    }
    break;
    }
    // Returning false leaves the press unconsumed, so this listener receives no later events from
    // the same gesture.
    return false;
}

}
