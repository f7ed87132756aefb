package app.model;

import java.util.ArrayList;

/**
 * Has no annotations, so the JSON key is the field name fundersVOs. It is null when the key is
 * absent.
 */
public class FundersList {
	
	private ArrayList<Funder> fundersVOs = null;
	
	
	/**
	 * @return the fundersVos
	 */
	public ArrayList<Funder> getFundersVOs() {
		return fundersVOs;
	}

	
	/**
	 * @param fundersVOs the fundersVOs to set
	 */
	public void setFundersVOs(ArrayList<Funder> fundersVOs) {
		this.fundersVOs = fundersVOs;
	}

}
