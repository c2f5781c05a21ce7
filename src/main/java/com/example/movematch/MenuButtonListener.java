/*
 * Opens one of three level screens from the menu and passes the menu's four counters, so each
 * level starts with the same balance and progress. The fourth button swaps the back layout for the
 * options layout.
 */
package com.example.movematch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MenuButtonListener implements View.OnClickListener
	{
		

		final MenuActivity activity;

		MenuButtonListener(MenuActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				// These key names must match the ones the level's onCreate reads, such as
				// MiddleActivity's getInt calls; a missing key would read as 0.
				case R.id.lbutton:
				Intent intent = new Intent();
				intent.setClass(activity, EasyActivity.class);
				Bundle bundle=new Bundle();   
				bundle.putInt("easyNumber", activity.easyNumber);
				bundle.putInt("midNumber", activity.midNumber);
				bundle.putInt("hardNumber", activity.hardNumber);
				bundle.putInt("money", activity.money);
				intent.putExtras(bundle);
				// startActivity without flags keeps the menu on the back stack, so finishing a
				// level returns here.
				activity.startActivity(intent);
				break;

				case R.id.mbutton:
				Intent intent2 = new Intent();
				intent2.setClass(activity, MiddleActivity.class);
				Bundle bundle2=new Bundle();   
				bundle2.putInt("easyNumber", activity.easyNumber);
				bundle2.putInt("midNumber", activity.midNumber);
				bundle2.putInt("hardNumber", activity.hardNumber);
				bundle2.putInt("money", activity.money);
				intent2.putExtras(bundle2);
				activity.startActivity(intent2);
				break;

				case R.id.hbutton:
				Intent intent3 = new Intent();
				intent3.setClass(activity, ThirdActivity.class);
				Bundle bundle3=new Bundle();   
				bundle3.putInt("easyNumber", activity.easyNumber);
				bundle3.putInt("midNumber", activity.midNumber);
				bundle3.putInt("hardNumber", activity.hardNumber);
				bundle3.putInt("money", activity.money);
				intent3.putExtras(bundle3);
				activity.startActivity(intent3);
				break;

				case R.id.pbutton:
				activity.backLayout.setVisibility(View.INVISIBLE);
				activity.optionsLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
