/*
 * Shows a memory readout in a window pinned to the top-left corner. init caches the label strings
 * and creates the MemoryHelper singleton. Each update refreshes that helper's state, then posts
 * the rendering through mHandler so the TextViews are written from that handler. Values are shown
 * in megabytes, formatted with mDf. The "app total" row adds Java-heap used to native-heap
 * allocated.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.MemoryHelper;

public class MemProfilingWindow extends DebugWindow {
	
	/**
	 * Label prefixes are loaded once in init. Each is shown with a number and "M" appended.
	 */
	private String mTextVmMemUsed;
	private String mTextVmMemTotal;
	private String mTextVmMemFree;
	private String mTextSystemMemFree;
	private String mTextAppMemLimit;
	private String mTextAppMemTotal;
	private String mTextNativeMemMax;
	private String mTextNativeMemAlloc;
	private String mTextNativeMemFree;

	@Override
	int getGravity() {
	  return Gravity.TOP | Gravity.LEFT;
	}

	@Override
	long getUpdateTime() {
		return 1000;
	}


	@Override
	protected int getLayout() {
		return R.layout.debug_window_mem;
	}

	@Override
	protected int getWindowHeight() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWindowWidth() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWindowX() {
		return 0;
	}

	@Override
	protected int getWindowY() {
		return 0;
	}

	@Override
	protected void init() {
		// The singleton must exist before the first update, because update and updateMemView only
		// call getSingleton().
		MemoryHelper.createSingleton(this);
		mTextVmMemUsed = getResources().getString(R.string.mem_vm_used);		
		mTextVmMemTotal = getResources().getString(R.string.mem_vm_alloc);
		mTextVmMemFree = getResources().getString(R.string.mem_vm_free);
		mTextSystemMemFree = getResources().getString(R.string.mem_system_free);
		mTextAppMemLimit = getResources().getString(R.string.mem_app_limit);
	
		mTextNativeMemMax = getResources().getString(R.string.mem_native_max);
		mTextNativeMemAlloc = getResources().getString(R.string.mem_native_alloc);
		mTextNativeMemFree = getResources().getString(R.string.mem_native_free);
		mTextAppMemTotal = getResources().getString(R.string.mem_app_total);
	}

	@Override
	protected void update() {
		// MemoryHelper's fields are refreshed first so that updateMemView reads current
		// system-available and process-limit values.
		MemoryHelper.getSingleton().updateMemState();
		updateView();
	}

	private void updateMemView() {
		// Running sum for the "app total" row: Java heap in use plus native heap allocated. Free
		// amounts are not added.
		float total = 0;

		TextView t1 = (TextView) mViewGroup.findViewById(R.id.mem_1);
		Debug.assertNotNull(t1);
		t1.setText(mTextSystemMemFree
				+ mDf.format(MemoryHelper.getSingleton().memSystemAvail) + "M");

		TextView t2 = (TextView) mViewGroup.findViewById(R.id.mem_2);
		// memProcessLimit is concatenated as is, without going through mDf like the other rows.
		t2.setText(mTextAppMemLimit + MemoryHelper.getSingleton().memProcessLimit + "M");

		TextView t4 = (TextView) mViewGroup.findViewById(R.id.mem_4);
		// Bytes are converted to megabytes as a float, e.g. 50,331,648 / 1,048,576 = 48.0.
		float vmTotalMem = (float) Runtime.getRuntime().totalMemory() / (1024*1024);
		t4.setText(mTextVmMemTotal + mDf.format(vmTotalMem) + "M");
		
		float vmFreeMem = (float) Runtime.getRuntime().freeMemory() / (1024*1024);
		TextView t5 = (TextView) mViewGroup.findViewById(R.id.mem_5);
		// Used Java heap is reserved minus free, e.g. 48.0 - 12.5 = 35.5.
		t5.setText(mTextVmMemUsed+mDf.format(vmTotalMem - vmFreeMem)+"M");
		total += vmTotalMem - vmFreeMem;

		TextView t6 = (TextView) mViewGroup.findViewById(R.id.mem_6);
		t6.setText(mTextVmMemFree+mDf.format(vmFreeMem)+"M");
		
		TextView t7 = (TextView) mViewGroup.findViewById(R.id.mem_7);
		float nativeMaxMem = (float)android.os.Debug.getNativeHeapSize()/(1024*1024);
		t7.setText(mTextNativeMemMax + mDf.format(nativeMaxMem) + "M");
		
		TextView t8 = (TextView) mViewGroup.findViewById(R.id.mem_8);
		// Only the allocated native amount goes into total. The native max and free rows are
		// display-only.
		float nativaAllocMem = (float)android.os.Debug.getNativeHeapAllocatedSize()/(1024*1024);
		t8.setText(mTextNativeMemAlloc + mDf.format(nativaAllocMem) + "M");
		total += nativaAllocMem;
		
		TextView t9 = (TextView) mViewGroup.findViewById(R.id.mem_9);
		float nativeFreeMem = (float)android.os.Debug.getNativeHeapFreeSize()/(1024*1024);
		t9.setText(mTextNativeMemFree + mDf.format(nativeFreeMem) + "M");
		
		// This row is filled last because total is only complete after the Java and native rows
		// have added their share, e.g. 35.5 + 20.0 = 55.5M.
		TextView t3 = (TextView) mViewGroup.findViewById(R.id.mem_3);
		t3.setText(mTextAppMemTotal + mDf.format(total)+"M");
		
	}
	
	private void updateView(){
		// updateView runs on whatever thread calls update. The TextView writes happen later,
		// inside the posted Runnable.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				updateMemView();
						
			}
			
		});
	}

}
