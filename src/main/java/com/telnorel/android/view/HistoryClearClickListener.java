/*
 * Deletes every stored search-history row for the controller's current ticketType directly through
 * the history DAO's database, then hides the history list.
 */
package com.telnorel.android.view;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.telnorel.android.db.dao.HistoryDao;

/**
 * 搜索历史删除按钮单击事件处理器
 */
final class HistoryClearClickListener implements View.OnClickListener
{
    private HistoryController controller;

    HistoryClearClickListener(HistoryController controller)
    {

        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        HistoryDao dao = controller.dbHelper;
        int ticketType = controller.ticketType;
        // 删除当前票种的全部历史记录
        SQLiteDatabase database = dao.openDatabase();
        // If the database cannot be opened, nothing is deleted but the list is still hidden.
        if (database != null)
        {
            // ticketType is an int, so the condition is a plain number such as "ticketType=2".
            database.delete("history", " ticketType=" + ticketType, null);
            database.close();
        }
        controller.historyList.setVisibility(View.INVISIBLE);
    }
}
