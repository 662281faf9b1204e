package com.dalvanix.trade.main.salegood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.datas.NewSaleGoods;
import com.dalvanix.trade.main.salegood.datas.OrderSale;

import app.ui.dialog.DialogManager;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.salehistory.IpoOrderSubmitter;

/**
 * 商品签收
 */
public class SaleGoodInfo extends Activity implements View.OnClickListener
{

	private EditText codeEdit;// 代码EditText
	private EditText productNameEdit;// 商品名称
	private EditText priceEdit;// 商品价格
	private EditText qtyEdit;// 数量
	private TextView amountView;// 总额
	private TextView titleView;// 标题
	private TextView backButton;// 返回
	private Button submitButton;// 提交按钮

	private IpoOrderSubmitter submitPresenter;// IPO提交者
	private String goodsCode;// 商品代码

	private NewSaleGoods goods;

	/**
	 * 提交订单
	 */
	private void submitSale()
	{
		OrderSale sale = new OrderSale();
		// The commodity id sent is the goods code with "00" in front, e.g. code "123" is sent as
		// "00123".
		sale.setCOMMODITY_ID("00" + goods.getCode());
		// qtyEdit must hold an integer and priceEdit a number; onClick refuses other text before
		// calling this.
		sale.setQTY(Integer.parseInt(qtyEdit.getText().toString()));
		sale.setPRICE(Double.parseDouble(priceEdit.getText().toString()));
		submitPresenter.submitOrder(sale);
	}

	/**
	 * 通过商品代码获取商品对象
	 */
	private NewSaleGoods findGoods(String code)
	{
		// Linear search of the new goods list by code. It returns the first match, or null when no
		// entry matches.
		ArrayList goodsList = MXApplication.getInstance().getNewGoodsList();
		for (int i = 0; i < goodsList.size(); i++)
		{
			if (code.equals(((NewSaleGoods) goodsList.get(i)).getCode()))
				return (NewSaleGoods) goodsList.get(i);
		}
		return null;
	}

	private void fillGoodsInfo()
	{
		// Expects the intent to carry a bundle under "bundle" with the code under "ipo", as
		// SaleNewGoodsActivity puts it. The code must match a new goods list entry, because goods is
		// used right after without a null check.
		goodsCode = getIntent().getBundleExtra("bundle").getString("ipo");
		goods = findGoods(goodsCode);
		titleView.setText(goods.getProName());
		// Appending "" turns the number into text for the field.
		priceEdit.setText(goods.getPrice() + "");
		amountView.setText(goods.getAmount() +"");
		codeEdit.setText(goods.getCode());
		productNameEdit.setText(goods.getProName() + "");
		// Created here, so fillGoodsInfo must run before the submit button can be clicked.
		submitPresenter = new IpoOrderSubmitter(this);

	}

	private void bindListeners()
	{
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initViews()
	{
		codeEdit = (EditText) findViewById(ViewResIds.goodsCode);
		productNameEdit = (EditText) findViewById(ViewResIds.goodsName);
		priceEdit = (EditText) findViewById(ViewResIds.goodsPrice);
		qtyEdit = (EditText) findViewById(ViewResIds.goodsQty);
		amountView = (TextView) findViewById(ViewResIds.goodsAmount);
		submitButton = (Button) findViewById(ViewResIds.submit);
		backButton = (TextView) findViewById(ViewResIds.back);
		titleView = (TextView) findViewById(ViewResIds.title);

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ViewResIds.submit)
		{
			// An empty or non-numeric quantity or price is refused with that field's hint, before
			// the loading dialog shows.
			EditText field = qtyEdit;
			try
			{
				Integer.parseInt(qtyEdit.getText().toString());
				field = priceEdit;
				Double.parseDouble(priceEdit.getText().toString());
			}
			catch (NumberFormatException e)
			{
				DialogManager.getInstance().showAlert(this, field.getHint().toString());
				return;
			}
			DialogManager.getInstance().showLoading(this,
					getString(StringResIds.loading));
			submitSale();
		}
		else if (id == ViewResIds.back)
		{
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Order matters: views are looked up first, then filled from the goods, then listeners are
		// bound.
		setContentView(LayoutResIds.saleGoodInfo);
		initViews();
		fillGoodsInfo();
		bindListeners();
	}
}
