/*
 * Opens DomesticNextController from the domestic order screen. It copies the order controller's
 * booking context into extras: outbound and return flights, ticket and trip types, origin and
 * destination codes and names, depart and return dates, and the order id.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 跳转到下一步页面的单击事件处理器
 */
final class FlightDomesticToNextListener implements View.OnClickListener
{
    private FlightDomesticOrderController controller;

    FlightDomesticToNextListener(FlightDomesticOrderController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(controller.getApplicationContext(), DomesticNextController.class);

        // These keys match the ones DomesticNextOrderClickListener sends back to the order screen,
        // so the context makes the round trip unchanged. "fromDate" carries departDate and
        // "toDate" carries returnDate.
        Bundle bundle = new Bundle();
        bundle.putSerializable("flight_domestic_go", controller.goFlight);
        bundle.putSerializable("flight_domestic_back", controller.backFlight);
        bundle.putInt("ticketType", controller.ticketType);
        bundle.putInt("tripType", controller.tripType);
        bundle.putString("fromCode", controller.fromCode);
        bundle.putString("fromName", controller.fromName);
        bundle.putString("toCode", controller.toCode);
        bundle.putString("toName", controller.toName);
        bundle.putString("fromDate", controller.departDate);
        bundle.putString("toDate", controller.returnDate);
        bundle.putString("orderId", controller.orderId);

        intent.putExtras(bundle);

        controller.startActivity(intent);
    }
}
