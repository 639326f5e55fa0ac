package com.belletra.jsbc.play.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * What a screen hands to the race activity (intent extra "gameData"): the race to run, the player's equipped
 * items, the big-gold gift of a gold race and the debug switches.
 */
public class GameData implements Parcelable {
	private RaceDescriptor mRaceDescriptor;
	private PlayerData mPlayerData;
	private boolean mGivingBigGold;
	private Console mConsole;

	/** The race the player chose (PlayerInfo's map and model), with no items equipped yet. */
	public static GameData create(RaceDescriptor.RaceMode mode) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		GameData data = new GameData();
		data.mRaceDescriptor = new RaceDescriptor(mode, info.MAP_ID, info.MAP_ID_INDEX);
		// Starts with an empty item array and special attribute 0. Items are set later through
		// PlayerData.setEquipItemInfo.
		data.mPlayerData = new PlayerData(new EquipItemInfo(new EquipItemInfo.EquipItem[0]), 0);
		data.mConsole = Console.getInstance();
		return data;
	}

	public RaceDescriptor getRaceDescriptor() {
		return mRaceDescriptor;
	}

	public PlayerData getPlayerData() {
		return mPlayerData;
	}

	public boolean isGivingBigGold() {
		return mGivingBigGold;
	}

	public void setGivingBigGold(boolean givingBigGold) {
		mGivingBigGold = givingBigGold;
	}

	public Console getConsole() {
		return mConsole;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel exactly, since a parcel holds no field
		// names. The mode goes by enum name, so renaming a RaceMode constant makes valueOf throw
		// when read back.
		dest.writeString(mRaceDescriptor.mode.name());
		dest.writeInt(mRaceDescriptor.mapId);
		dest.writeInt(mRaceDescriptor.modelIndex);
		dest.writeSerializable(mPlayerData.mEquipItemInfo);
		dest.writeInt(mPlayerData.mSpacialattr);
		// The boolean travels as int 1 or 0.
		dest.writeInt(mGivingBigGold ? 1 : 0);
		dest.writeSerializable(mConsole);
	}

	public static final Parcelable.Creator<GameData> CREATOR = new Parcelable.Creator<GameData>() {
		@Override
		public GameData createFromParcel(Parcel in) {
			GameData data = new GameData();
			// Java evaluates arguments left to right, so the two ints come back as mapId, then
			// modelIndex.
			data.mRaceDescriptor = new RaceDescriptor(RaceDescriptor.RaceMode.valueOf(in.readString()), in.readInt(),
					in.readInt());
			// Serializable first, then an int, the same order writeToParcel used.
			data.mPlayerData = new PlayerData((EquipItemInfo) in.readSerializable(), in.readInt());
			data.mGivingBigGold = in.readInt() == 1;
			data.mConsole = (Console) in.readSerializable();
			return data;
		}

		@Override
		public GameData[] newArray(int size) {
			return new GameData[size];
		}
	};

	/**
	 * The player's side of a race: the equipped items and the car's special attribute (SpecialAttr
	 * 30..34; 0 for none).
	 */
	public static class PlayerData {
		private EquipItemInfo mEquipItemInfo;
		private final int mSpacialattr;

		PlayerData(EquipItemInfo equipItemInfo, int spacialattr) {
			mEquipItemInfo = equipItemInfo;
			mSpacialattr = spacialattr;
		}

		public EquipItemInfo getEquipItemInfo() {
			return mEquipItemInfo;
		}

		public void setEquipItemInfo(EquipItemInfo equipItemInfo) {
			mEquipItemInfo = equipItemInfo;
		}

		public int getSpacialattr() {
			return mSpacialattr;
		}
	}
}
