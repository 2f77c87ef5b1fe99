package com.callenix.agapimo.mini_erp.calculator;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles every calculator key. The button tag selects the action, and displayData holds the
 * expression as typed, e.g. "12+3".
 */
public class ButtonsClickListener implements View.OnClickListener {
	CalculatorContentView calculatorView;
	String firstOperationClick;
	boolean operationBtnClick = false;
	String displayData = "0";
	int operationClickCount = 0;

	public ButtonsClickListener(CalculatorContentView calculatorView){
		this.calculatorView = calculatorView;
	}

	@Override
	public void onClick(View view) {
		String text = view.getTag().toString();
		// Snapshot of the text before this key. Every branch builds the new displayData from it.
		String sCurrentDisplayData = displayData;

		if (text.equalsIgnoreCase("+")) {
			displayData = operationClick(view, text, sCurrentDisplayData);
			calculatorView.display.setText("" + displayData);

		} else if (text.equalsIgnoreCase("-")) {
			displayData = operationClick(view, text, sCurrentDisplayData);
			calculatorView.display.setText("" + displayData);

		} else if (text.equalsIgnoreCase("X")) {
			displayData = operationClick(view, text, sCurrentDisplayData);
			calculatorView.display.setText("" + displayData);

		} else if (text.equalsIgnoreCase("÷")) {
			displayData = operationClick(view, text, sCurrentDisplayData);
			calculatorView.display.setText("" + displayData);

		} else if (text.equalsIgnoreCase("=")) {
			operationBtnClick = false;
			equalButtonClick(sCurrentDisplayData);

		} else if (text.equalsIgnoreCase(".")) {
			displayData = sCurrentDisplayData + ((TextView)view).getText().toString();
			calculatorView.display.setText("" + displayData);

		} else if (text.equalsIgnoreCase("Clr")) {
			operationBtnClick = false;
			// Clr deletes only the last character. An emptied display shows "0" again, so later
			// checks never see "".
			sCurrentDisplayData = removeLastChar(sCurrentDisplayData);
			sCurrentDisplayData = (sCurrentDisplayData.length() > 0)? sCurrentDisplayData : "0";
			displayData = sCurrentDisplayData;
			calculatorView.display.setText("" + displayData);

		} else if (text.equalsIgnoreCase("OK")) {
			operationBtnClick = false;
			okButtonClick(sCurrentDisplayData);

		} else {
			operationBtnClick = false;

			// A lone "0" is replaced by the first digit rather than kept as a prefix, so "0" then
			// "5" gives "5".
			if (sCurrentDisplayData.equalsIgnoreCase("0")) {
				sCurrentDisplayData = "";
			}

			displayData = sCurrentDisplayData + text;
			calculatorView.display.setText("" + displayData);
		}
	}


	private void equalButtonClick(String sCurrentDisplayData){
		try {

			// Searches from index 1 so a leading negative sign is not taken as the operator, then
			// adds 1 to map back. For "-2+3", the search on "2+3" finds 1, and charAt(2) is '+'.
			String sFirstNumber = "" + sCurrentDisplayData.charAt((indexOfFirstOperation("[^0-9\\.]",sCurrentDisplayData.substring(1, sCurrentDisplayData.length()))+1));
			displayData = "" + removeUnwantedValueInDecimal("" + compute(sFirstNumber, sCurrentDisplayData));
			calculatorView.display.setText("" + displayData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// when pressed the Ok button on popup calculator, 
	//this will go thourgh the entire text in textview and display result to latter operation on findView
	private void okButtonClick (String sCurrentDisplayData) {
		try {

			String sOperationData = sCurrentDisplayData;
			if (sCurrentDisplayData.length() > 1) {
				// this will effect the first "-"(-2+2) negative sign so the bug will be avoid
				sOperationData = sCurrentDisplayData.substring(1,sCurrentDisplayData.length());
			}
			
			int index = indexOfFirstOperation("[^0-9\\.]", sOperationData) + 1;
			
			if( isFirstOperationTextInBetweenNumber(index, sOperationData)) {
				
				String sFirstNumber = "" + sCurrentDisplayData.charAt(index);
				displayData = removeUnwantedValueInDecimal("" + compute(sFirstNumber, sCurrentDisplayData));
				//this will set the result to the previous operation text in findView
				((TextView)calculatorView.viewWhereClickHappen).setText(""+displayData);
				//then dismiss the pop up screen.
				calculatorView.calculatorPopup.dismiss();
				
			} else { // this is what happen when there is no operation text in sCurrentDisplayData, so where are on the anchor operation
				
				if ((isLastTextOperation(sCurrentDisplayData) || isLastTextDot(sCurrentDisplayData)) && (sCurrentDisplayData.length() > 2)) {
					sCurrentDisplayData = removeLastChar(sCurrentDisplayData);
				}

				boolean bIsRealNumber = isValidNumber(sCurrentDisplayData);
				
				if (bIsRealNumber) {
					double dResult= Double.parseDouble(sCurrentDisplayData);
					displayData = removeUnwantedValueInDecimal("" + dResult);
					((TextView)calculatorView.viewWhereClickHappen).setText(""+displayData);
					calculatorView.calculatorPopup.dismiss();
				} else {
					Toast.makeText(calculatorView.getContext(), "Not a valid number "+sCurrentDisplayData, Toast.LENGTH_SHORT).show();
				}
			}
		} catch(Exception err) {
			err.printStackTrace();
			Log.e("error", "error");
		}
	}

	// when an operation sign is clicked, returns the new display text (computing a pending operation if there is one)
	private String operationClick (View view, String text, String sCurrentDisplayData) {
		
		String sResult = "";
		try {

			// Always called with bIsAppendAtStart=true, so an operator is refused only on an empty
			// display, unless it is "-".
			boolean allowToAppendOperationText = allowToAppendOperationText(true, sCurrentDisplayData, text);

			if (!allowToAppendOperationText) {
				Toast.makeText(view.getContext(), "Invalid", Toast.LENGTH_SHORT).show();
				sResult = "0";
			} else {

				// On a fresh "0" display, "-" starts a negative number rather than subtracting.
				if (sCurrentDisplayData.equalsIgnoreCase("0") && text.equalsIgnoreCase("-")) {
					sResult = text;
				} else if (isFirstTextNegativeSign(sCurrentDisplayData) && (sCurrentDisplayData.length() <= 1)) {
					// A display holding only "-" ignores further operators.
					sResult = sCurrentDisplayData;
				} else if (!doDataContainOperationText(sCurrentDisplayData)) {
					sResult = sCurrentDisplayData + text;
				} else if (doDataContainOperationText(sCurrentDisplayData)) {
					String cleanCurrentData = sCurrentDisplayData + text;

					String sText = cleanCurrentData.substring(1, cleanCurrentData.length());
					String sOperationPattern = "([^0-9\\.])";
					// True only when two operators are separated by a number, e.g. "2+3X" from
					// "12+3X".
					boolean isThereTwoOperation = doComputeTotal(sOperationPattern, sText);

					if (isThereTwoOperation) {
						int index = indexOfFirstOperation("[^0-9\\.]", sText) + 1;
						String sCharOfFirstNumber = "" + cleanCurrentData.charAt(index);

						// here we are going to compute result and strip the trailing operation text
						sCurrentDisplayData = removeLastChar(cleanCurrentData);

						// compute total
						double dResult = compute (sCharOfFirstNumber, sCurrentDisplayData);
						String sCurDisplayData2 = "" + dResult;
						sCurDisplayData2 = removeUnwantedValueInDecimal(sCurDisplayData2);
						sCurDisplayData2 += text;
						sResult = sCurDisplayData2;
					} else {
						// Two operators in a row: the newer replaces the older, so "12+" followed
						// by "-" gives "12-".
						sResult = removePreviousOperationText(cleanCurrentData);
					}
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
			// The caller shows the returned text, so the typed expression is kept and the error is
			// told in a toast.
			Toast.makeText(view.getContext(), "Error", Toast.LENGTH_SHORT).show();
			sResult = sCurrentDisplayData;
		}
		
		return sResult;
	}
	
	
	private boolean isFirstOperationTextInBetweenNumber (int index, String sCurrentDisplayData) {
		
		int maxLength =  sCurrentDisplayData.length();
		boolean result = false;
		
		if (index > 0 && index < maxLength) {
			result = true;
		}
		
		return result;
	}
	
	private boolean isValidNumber (String sCurrentDisplayData) {
		
		 boolean bIsRealNumber = true;
 		try {
 		    Double.parseDouble(sCurrentDisplayData);
 		} catch(Exception ex) {
 			bIsRealNumber = false;
 		}
 		
 		return bIsRealNumber;
	}
	
	/**
	 * Strips a fraction that is all zeros: "15.0" becomes "15", while "7.25" is kept. A source
	 * without ".", such as "Infinity" or "NaN", is returned as it is.
	 */
	private String removeUnwantedValueInDecimal (String sSource) {
		if (!sSource.contains(".")) return sSource;
		
		// check to see if there are decimal digit number
    	String sPattern = "[1-9]";
    	String sFractionPart = sSource.substring(sSource.lastIndexOf("."), sSource.length());
    	
    	if (containNumberNotZero(sPattern, sFractionPart)) {
    		 
    	} else {
    		sSource = sSource.substring(0,sSource.lastIndexOf("."));
    	}
		return sSource;
	}

	// this will be used to compute operation to get total
	private double compute (String sOperation, String sCurrentDisplayData) throws Exception {
		double result = 0.0;
		
		// The operator is searched from index 1, so a leading negative sign stays with the first number.
		double firstNumber = Double.parseDouble(sCurrentDisplayData.substring(0, sCurrentDisplayData.indexOf(sOperation, 1)));
		double secondNumber = Double.parseDouble(sCurrentDisplayData.substring(sCurrentDisplayData.indexOf(sOperation, 1)+1, sCurrentDisplayData.length()));
			
		if (sOperation.equalsIgnoreCase("+")) {
			result = firstNumber + secondNumber;
		} else if (sOperation.equalsIgnoreCase("-")) {
			result = firstNumber - secondNumber;
		} else if (sOperation.equalsIgnoreCase("X")) {
			result = firstNumber * secondNumber;
		} else if (sOperation.equalsIgnoreCase("÷")) {
			result = firstNumber / secondNumber;
		} 
		
		return result;
	}
	
	//tells if sText has at least two matches of sPattern with something between the first two
		private boolean doComputeTotal(String sPattern, String sText) {
			boolean result = false;

			Pattern pattern = Pattern.compile(sPattern);
			Matcher matcher = pattern.matcher(sText);

			int counter = 0;
			int  firstOperationEndingIndex = 0;
			int nextOperationTextStartingPos = 0;

			while(matcher.find()) { // use while loop because there might be many operation text in sText
				if (counter == 0) {
					firstOperationEndingIndex = matcher.end();
				} else if(counter == 1) {
					nextOperationTextStartingPos = matcher.start();
				}

				counter++;
			}

			// Requires at least one character between the first two matches. "2+-" has its second
			// match starting where the first ends, so it gives false.
			if ((counter  > 1) && (firstOperationEndingIndex < nextOperationTextStartingPos)) {
				result = true;
			}

			return result;
		}

	// returns the start index of the first match of sPattern in sText, or -1 if there is none
	private int indexOfFirstOperation (String sPattern, String sText) {

		int result = -1;

		Pattern pattern = Pattern.compile(sPattern);
		Matcher matcher = pattern.matcher(sText);

		while(matcher.find()) {
			result = matcher.start();
			break;
		}

		return result;
	}

	private boolean containNumberNotZero(String sPattern, String sText) {
		boolean result = false;
		
		Pattern patern = Pattern.compile(sPattern);
		Matcher matcher = patern.matcher(sText);

		while(matcher.find()) {
			result = true;
			break;
		}

		return result;
	}
	

	
	//when appending at start, an operation text is only allowed if sCurrentDisplayData is not empty or sSourceText is "-"
	private boolean allowToAppendOperationText (boolean bIsAppendAtStart, String sCurrentDisplayData, String sSourceText) {
		boolean result = false;
		
		if ((0 < sCurrentDisplayData.length()) || (bIsAppendAtStart == false) || (sSourceText.equalsIgnoreCase("-")) ) {
			result = true;
		}
		
		return result;
	}
	
	//check to see if sCurrentDisplayData has "-" for first text
	private boolean isFirstTextNegativeSign (String sCurrentDisplayData) {
		boolean result= false;
		
		if ((0 < sCurrentDisplayData.length()) && (("" + sCurrentDisplayData.charAt(0)).equalsIgnoreCase("-"))) {
				result = true;
		}
		
		return result;
	}
	
	//this is use to check if last digit in the operation text "4+."
	private boolean isLastTextDot (String sCurrentDisplayData) {
		boolean result = false;
		
		if( 0 < sCurrentDisplayData.length()) {
			String text = sCurrentDisplayData.substring(sCurrentDisplayData.length()-1, sCurrentDisplayData.length());
			if (text.equalsIgnoreCase(".") ) {
				result = true;
			}
		}
		
		return result;
	}
	
	// this is use to check to see if the last text in sCurrentDisplayData is operation text like +,-,X
	private boolean isLastTextOperation(String sCurrentDisplayData) {
		boolean result = false;
		
		if( 0 < sCurrentDisplayData.length()) {
			String text = sCurrentDisplayData.substring(sCurrentDisplayData.length()-1, sCurrentDisplayData.length());
			if(text.equalsIgnoreCase("+") || text.equalsIgnoreCase("-") || text.equalsIgnoreCase("-") 
					 || text.equalsIgnoreCase("X")) {
				result = true;
			}
		}
		
		return result;
	}
	
	// this will remove the extra operation text after the first text so the application can compute total
	
	private String removePreviousOperationText (String sOperationText) {
		String result = sOperationText;
		// Removes the second-to-last character only: "12+-" becomes "12-".
		result = result.substring(0, result.length()-2) + result.substring(result.length()-1, result.length());
		return result;
	}
	
	//remove last char
	private String removeLastChar(String sChar) {
		String stripChar = sChar;
		
		int length = stripChar.length();
		// An empty string is returned unchanged.
		if (length > 0) {
			stripChar = stripChar.substring(0, length -1);
		}
		
		return stripChar;
	}
	
	
	// this will look for operation text in text field return true if there are operation text like +,-,X,÷
		private boolean doDataContainOperationText (String sCurrentDisplayData) {
			
			boolean result = false;
			 // The first character is skipped so a leading negative sign does not count as an
			 // operator. Strings of length 0 or 1 give false.
			 if (sCurrentDisplayData.length() > 1) { // this will effect the first "-" so the bug will be avoid
		        	String sText = sCurrentDisplayData.substring(1,sCurrentDisplayData.length());
		        	if (sText.contains("+") || sText.contains("-") || sText.contains("X") || sText.contains("÷")) {
		        		result = true;
		        	}
			 } 
			 
			return result; 
		}
		

}
