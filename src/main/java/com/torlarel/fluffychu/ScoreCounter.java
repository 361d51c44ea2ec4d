/*
 * Builds and drives a counter made of three labels and three DigitSprites inside one container on
 * game.layerEffects. createLayout creates them, and updateVisibility passes game.counterEnabled to
 * each and places the container. updateDigits derives the number from game.dayOfYear, and
 * showNumber spreads it over the digits. updateVisibility checks for null, so it may run before
 * createLayout, but updateDigits does not, so createLayout must come first once counterEnabled is
 * set.
 */
package com.torlarel.fluffychu;

/**
 * Three-digit countdown tied to game.counterEnabled, laid out in one container that is placed by
 * orientation.
 */
public class ScoreCounter {

    private d.a.c.a_2 container;
    private d.a.c.g.d_2 labelOne;
    private d.a.c.g.d_2 labelTwo;
    private d.a.c.g.d_2 labelThree;


    private DigitSprite digitHundreds;
    private DigitSprite digitTens;
    private DigitSprite digitOnes;

	public void updateVisibility() {
		
		if (labelOne != null && labelTwo != null && labelThree != null)
		{
			// labelOne and labelTwo are both set false first, then at most one takes game.counterEnabled.
			// labelOne gets it while dayOfYear is below 359, labelTwo from 359 to 365.
			labelOne.t0(false);
			labelTwo.t0(false);
			if(359 - game.dayOfYear > 0) labelOne.t0(game.counterEnabled);
            if(game.dayOfYear > 358 && game.dayOfYear < 366) labelTwo.t0(game.counterEnabled);
			labelThree.t0(game.counterEnabled);	
		}
		
		if (digitHundreds != null && digitTens != null && digitOnes != null)
		{
			digitHundreds.t0(game.counterEnabled);
			digitTens.t0(game.counterEnabled);
			digitOnes.t0(game.counterEnabled);
		}
		
		// Portrait puts the container at (30,30), landscape at (380,160).
		if (container != null)
		{
			if (!game.landscape)
			{
				container.u(30,30);
			}
			
			if (game.landscape)
			{
			container.u(380,160);
			}
		
		}
			
			

	}

			
    // Leading zeros are drawn at half alpha.
    private void showNumber(int number)
    {
        // Handles one to three characters; a negative number or one above 999 matches no branch,
        // and the digits stay as they were.
        String str = Integer.toString(number);

        // Example: 7 becomes '0', '0', '7', with the first two at 0.5.
        if (str.length() == 1)
        {
        	
            digitHundreds.setDigit('0');
            digitHundreds.d(0.5f);
            digitTens.setDigit('0');
            digitTens.d(0.5f);
            digitOnes.setDigit(str.charAt(0));
            digitOnes.d(1f);
        }
        else if(str.length() == 2)
        {
          
            digitHundreds.setDigit('0');
            digitHundreds.d(0.5f);
            digitTens.setDigit(str.charAt(0));
            digitTens.d(1f);
            digitOnes.setDigit(str.charAt(1));
            digitOnes.d(1f);
        }
        else if(str.length() == 3)
        {
           
            digitHundreds.setDigit(str.charAt(0));
            digitHundreds.d(1f);
            digitTens.setDigit(str.charAt(1));
            digitTens.d(1f);
            digitOnes.setDigit(str.charAt(2));
            digitOnes.d(1f);
        }

    }

    public void updateDigits()
    {
    	if(game.counterEnabled)
    	{
    		// Example: dayOfYear 300 shows 59 as 059, dayOfYear 359 shows 6 and 365 shows 0. At
    		// 366 or more neither branch runs and the digits keep their last values.
    		if(359 - game.dayOfYear > 0) showNumber(359 - game.dayOfYear);
            if(game.dayOfYear > 358 && game.dayOfYear < 366) showNumber(365 - game.dayOfYear);
    	}	
    }



    public void createLayout(org.andengine.opengl.d.e vbom) {
        container = new d.a.c.a_2();
        game.layerEffects.U(container);
     	labelOne = new d.a.c.g.d_2(200, 48,
    			game.tileTextures.get(0x14), vbom);

        container.U(labelOne);
    	labelTwo = new d.a.c.g.d_2(200,48,
    			game.tileTextures.get(0x16), vbom);

        container.U(labelTwo);
    	labelThree = new d.a.c.g.d_2(348, 125,
    			game.tileTextures.get(0x15), vbom);

        container.U(labelThree);
        // Digits stand 46 apart at y 87, with hundreds leftmost.
        digitHundreds = new DigitSprite(200, 87, 1f, vbom);
        container.U(digitHundreds);
        digitTens = new DigitSprite(246, 87, 1f, vbom);
        container.U(digitTens);
        digitOnes = new DigitSprite(292, 87, 1f, vbom);
        container.U(digitOnes);

    }
    
    /**
     * Field initializers run at construction, so game is set before createLayout; DigitSprite, an
     * inner class, reads it through the enclosing ScoreCounter.
     */
    private GameConfig game = GameConfig.getInstance();

	/**
	 * Built from tileTextures 0xa to 0x13 in that order, so the digit value chosen in setDigit
	 * picks the matching entry.
	 */
	private class DigitSprite extends d.a.c.g.a_2 {

        public DigitSprite(float x, float y, float scale, org.andengine.opengl.d.e pVertexBufferObjectManager) {
            super(x, y,
                    new org.andengine.opengl.c.j.f(game.tileTextures.get(0).g(), new org.andengine.opengl.c.j.b_2[]{game.tileTextures.get( 0xa), game.tileTextures.get( 0xb), game.tileTextures.get( 0xc), game.tileTextures.get( 0xd),
                    		game.tileTextures.get( 0xe), game.tileTextures.get( 0xf), game.tileTextures.get( 0x10),
                    		game.tileTextures.get( 0x11), game.tileTextures.get( 0x12), game.tileTextures.get( 0x13)})
                    , pVertexBufferObjectManager);
            q0(scale);
        }

        public void setDigit(char c) {
            // Character.getNumericValue('7') is 7, which selects the eighth entry, tileTextures
            // 0x11.
            Q0(Character.getNumericValue(c));
        }

        /**
         * Every d call, including showNumber's 0.5 for leading zeros, also passes the same value
         * three times to n0.
         */
        @Override
        public void d(float alpha) {
            super.d(alpha);
            super.n0(alpha, alpha, alpha);// colour follows the alpha as well
        }
    }

}
