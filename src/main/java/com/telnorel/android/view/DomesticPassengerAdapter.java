package com.telnorel.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.util.DateUtil;

/**
 * 
 * @class DomesticPassengerAdapter
 * @package com.telnorel.android.view
 * @description
 * 		国内机票乘机人列表适配类
 * 
 * @method This Class contain Follow Method:
 * @method public final int getCount() // Get List Count
 * @method public final Object getItem(int position) // Get List Item
 * @method public final long getItemId(int position) // Get item Index
 * @method public final View getView(int position, View convertView, ViewGroup parent) // Get View Item
 */

final class DomesticPassengerAdapter extends BaseAdapter
{
	// 私有属性
	final FlightDomesticOrderController controller;
	
	/**
	 * 默认构建器
	 * @param controller
	 */
	DomesticPassengerAdapter(FlightDomesticOrderController controller)
	{
		// The height is the count times itemHeight and is set once, here: 3 passengers at
		// itemHeight 60 give 180. selectedPassengers must be non-null before construction.
		this.controller = controller;
		
		// 重设ListView高度
		controller.passengerList.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				getCount() * controller.itemHeight));
	}

	/**
	 * 获取List记录总条数
	 */
	public final int getCount() 
	{
		// selectedPassengers must be non-null whenever the list asks for its count.
		return controller.selectedPassengers.size();
	}

	/**
	 * 获取当前对象
	 */
	public final Object getItem(int position) 
	{
		return controller.selectedPassengers.get(position);
	}

	/**
	 * 获取当前对象ID
	 */
	public final long getItemId(int position) 
	{
		return position;
	}

	/**
	 * 生成Item对象
	 */
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// Side effect: controller.passenger ends up holding the last row rendered, not the row the
		// user touched.
		controller.passenger = (Passenger) controller.selectedPassengers.get(position);
		
		// 生成Item View
		LayoutInflater inflater = controller.getLayoutInflater();
		convertView = inflater.inflate(R.layout.i_passenger_list_item, null);
		
		// 处理内部组件
		TextView passengerName = (TextView)convertView.findViewById(R.id.passenger_name);
		TextView passengerId = (TextView)convertView.findViewById(R.id.passenger_id);
		TextView passengerTheId = (TextView)convertView.findViewById(R.id.passenger_theid);
		CheckBox addrBox = (CheckBox)convertView.findViewById(R.id.checkBox1);
		// The modify button gets a listener carrying this adapter and the row position.
		Button modifyButton = (Button)convertView.findViewById(R.id.btn_modify);
		
		// 填充数据,更新控件
		passengerName.setText(controller.passenger.getName());
		// The text is the id-card label, a fixed literal, then getPid().
		passengerId.setText(controller.getString(R.string.info_passenger_id_card) 
				+ "\u3000" 
				+ controller.passenger.getPid());
		passengerTheId.setText("" + controller.passenger.getId());
		// Checked only when createTime equals today's date in yyyy-MM-dd form. A null createTime
		// leaves the box as inflated.
		if(controller.passenger.getCreateTime() != null && 
				controller.passenger.getCreateTime().equals(DateUtil.formatNow("yyyy-MM-dd")))
		{
			addrBox.setChecked(true);
		}
		
		// 绑定事件
		modifyButton.setOnClickListener(new FlightDomesticPassengerModifyClickListener(this, position));
		
		return convertView;
	}

}
