package com.selnetor.fragment.information;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;

/**
 * Request callback for the message list.
 * Reads the most recent message content and shows the unread indicator
 * unless that content was already stored as read in the preferences.
 */
class MyInfoMessageCallback extends RequestTasks.RequestCallback {
    final MyInfoHolder holder;

    MyInfoMessageCallback(MyInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onData(JSONObject object) {
        super.onData(object);
        JSONArray lists = object.optJSONArray("lists");
        try {
            // An absent or empty lists hides the indicator and leaves messageText unchanged. Only
            // the first entry is examined.
            if (lists == null || lists.length() < 1) {
                holder.fragment.serviceNumText.setVisibility(View.GONE);
                return;
            }
            // If the first entry is not an object this throws, and the catch leaves every view
            // unchanged.
            JSONObject first = lists.getJSONObject(0);
            String content = first.optString("content");
            // Empty content leaves the indicator as it was, but messageText is still set to it
            // below. The indicator hides only when the stored content matches and msgIsRead is
            // true.
            if (content != null && !content.equals("")) {
                if (content.equals(holder.helper.getString(
                        "messageContent", ""))
                        && holder.helper.getBoolean("msgIsRead", false)) {
                    // message already seen and read
                    holder.fragment.serviceNumText.setVisibility(View.GONE);
                } else {
                    // new or unread: show the indicator and store the new state
                    holder.helper.putString("messageContent", content);
                    holder.helper.putBoolean("msgIsRead", false);
                    holder.helper.commitPrefs();
                    holder.fragment.serviceNumText.setVisibility(View.VISIBLE);
                }
            }
            // show at most 10 characters
            if (content.length() > 10) {
                holder.fragment.messageText.setText(content.substring(0, 10));
            } else {
                holder.fragment.messageText.setText(content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestType, String message) {
        super.onError(requestType, message);
    }
}
