/*
 * Connects a Deck to the game grid and runs the reveal-and-match flow for the player and the CPU.
 * A first touch animates its card face up and then sends MESSAGE_END_TURN. A second touch reveals
 * that card, and finishAnimation resolves the pair: onPair or onMismatchPair adjust scores and
 * send MESSAGE_END_ROUND, then MESSAGE_SCORE_CHANGED follows, and a found pair triggers the win
 * check. firstCard, touchedCard and animating are shared across these nested animation callbacks
 * and are cleared only when a pair finishes. gridWidth and gridHeight must be set and
 * calculateCardSize called before views are created.
 */
package eu.taltarix.taylor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.Random;

public class DeckAdapter extends BaseAdapter {
	
	private Context context;
	private Deck deck;
	/**
	 * Blocks handleTouch while a card is revealed or a pair is resolved. It is cleared at once
	 * after a first card is chosen, so only the second card's reveal and the pair resolution hold
	 * it.
	 */
	protected boolean animating;
	public int width, height;
	public int gridWidth, gridHeight;
	/**
	 * The first card of the pair in progress; null between pairs.
	 */
	private CardView firstCard = null;
	private CardView touchedCard = null;
	private GraphicsManager graphicsManager;
	private Random random;
	private AchievementManager achievementManager;
	public Handler handler;
	/**
	 * Decides whether onPair and onMismatchPair change cpuScore or the player's score. Moves are
	 * counted only for the player.
	 */
	public boolean cpuTurn = false;
	/**
	 * Only the click listener checks this; doCpuTurn calls handleTouch directly.
	 */
	public boolean blockTouch = false;
	

	public DeckAdapter (Context c, int size, Handler handler) {
		context = c;
		graphicsManager = new GraphicsManager(c);
		deck = new Deck(size, graphicsManager);
		achievementManager = new AchievementManager(context);
		this.handler = handler;
	}
	
	public DeckAdapter (Context c, Deck deck, Handler handler) {
		context = c;
		graphicsManager = new GraphicsManager(c);
		achievementManager = new AchievementManager(context);
		this.deck = deck;
		// Reloads the bitmaps a parceled deck lacks, before any view is bound.
		deck.restoreGraphicsManager(graphicsManager);
		this.handler = handler;
	}
	
	public void setMultiplayer(boolean value) {
		deck.multiplayer = value;
	}
	
	@Override
	public int getCount() {
		return deck.card_count;
	}

	@Override
	public Object getItem(int position) {
		return deck.cards[position];
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	private int getMaxCardWidth() {
		// Subtracts the COLUMNS-1 fixed gaps between cards from the grid width, then divides the
		// remainder evenly over the columns.
		return (gridWidth-(deck.COLUMNS-1)*MyGrid.FixedCardSpace)/deck.COLUMNS;
	}
	
	private int getMaxCardHeight() {
		return (gridHeight-(deck.ROWS-1)*MyGrid.FixedCardSpace)/deck.ROWS;
	}
	

	/**
	 * Cards are square, sized by the smaller limit: a width of 92 and a height of 70 give 70 by
	 * 70.
	 */
	public void calculateCardSize() {
		
		width = getMaxCardWidth();
		height = getMaxCardHeight();
		
		if (width > height) {
			width = height;
		} else {
			height = width;
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardView card;
		if (convertView == null) {  // not recycled, create a new view
			card = new CardView(context);
            
		} else {
			card = (CardView) convertView;
        }	
			
		
		card.gm = graphicsManager;
		card.setLayoutParams(new AbsListView.LayoutParams(width, height));
		// A new listener is set on every bind, replacing the one a recycled view carried.
		card.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	if (!blockTouch)
		    		handleTouch((CardView)v);
		    }
		});
		
		// Bound after gm is set, because setBitmap draws face-down cards from gm.
		card.setCard(deck.cards[position]);
		card.setBitmap();
		
		return card;
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}

	public void handleTouch(final CardView touchedCard) {
		
		// Touches are dropped while animating, and cards already face up or already picked as the
		// first card are ignored.
		if (!animating) {
			if (!touchedCard.getCard().shown && touchedCard != firstCard) {
				animating = true;
		
				this.touchedCard = touchedCard;
				touchedCard.bringToFront();
	
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.before_reveal);
				animation.setFillAfter(true);
				
				// this is the first card
				if (firstCard == null) {
					firstCard = touchedCard;
					// Only the second card keeps animating set, so a second card can be touched
					// while the first is still turning.
					animating = false;
				}
				
				animation.setAnimationListener(new Animation.AnimationListener() {		
					@Override
					public void onAnimationStart(Animation animation) {		
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// The card counts as shown only after the first half of the flip, so until
						// then the CPU picker and the win check still treat it as face down.
						touchedCard.getCard().shown = true;
						touchedCard.setBitmap();
	
						Animation after_reveal = AnimationUtils.loadAnimation(context, R.anim.after_reveal);
						after_reveal.setFillAfter(true);
						touchedCard.startAnimation(after_reveal);
						
	
						after_reveal.setAnimationListener(new Animation.AnimationListener() {		
							@Override
							public void onAnimationStart(Animation animation) {		
							}
	
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
	
							@Override
							public void onAnimationEnd(Animation animation) {
								
								// After the first card's reveal, MESSAGE_END_TURN is sent. After the
								// second card's, the pair is resolved.
								if (firstCard != touchedCard) {
									finishAnimation(touchedCard);
								} else {
									// finish turn								
									DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_END_TURN);
								}
							}          
						});
					}			
				});
	
				touchedCard.startAnimation(animation);
			}
		}
	}
	
	private void finishAnimation(final CardView secondCard) {
		
		int animId = 0;
		// Captured as final for use in the listener below.
		final boolean success = firstCard.matches(secondCard);
		
		if (firstCard.matches(secondCard)) {
			animId = R.anim.go_back_successful;
		} else {
			animId = R.anim.before_reveal_wait;
		}
		
		Animation animation = AnimationUtils.loadAnimation(context, animId);
		animation.setFillAfter(true);
		
		firstCard.startAnimation(animation);
		secondCard.startAnimation(animation);
		
		// Both cards count as face down while this animation runs. Its end sets them to the match
		// result.
		firstCard.getCard().shown = false;
		secondCard.getCard().shown = false;
		
		
		animation.setAnimationListener(new Animation.AnimationListener() {		
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// A matched pair stays face up for good; a mismatched pair returns to its back.
				firstCard.getCard().shown = success;
				secondCard.getCard().shown = success;
				firstCard.setBitmap();
				touchedCard.setBitmap();
				
				if (success) {
					onPair(firstCard.getCard());
					// MESSAGE_SCORE_CHANGED is sent after both a pair and a miss. onPair and
					// onMismatchPair have each already sent MESSAGE_END_ROUND.
					DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_SCORE_CHANGED);
					// Runs after the pair is marked shown, since a win needs every card shown.
					checkForWin();
					firstCard = null;
					touchedCard = null;
					animating = false;
				} else {
				
					// On a mismatch, a second animation must finish before the penalty and the
					// reset, so touches stay blocked until then.
					Animation second = AnimationUtils.loadAnimation(context, R.anim.after_reveal);
					firstCard.startAnimation(second);
					secondCard.startAnimation(second);
					second.setAnimationListener(new Animation.AnimationListener() {		
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {

							onMismatchPair();
							
							DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_SCORE_CHANGED);
							
							firstCard = null;
							touchedCard = null;
							animating = false;
						}          
					});
				}
			}
		});
	}

	private void onMismatchPair() {
		
		if (!cpuTurn) {
			deck.score += Deck.SCORE_TAKE;
			// The score is floored at 0, so a score of 5 drops to 0 rather than -5.
			if (deck.score < 0) deck.score = 0;
			
			deck.moves++;
		} else {
			deck.cpuScore += Deck.SCORE_TAKE;
			if (deck.cpuScore < 0) deck.cpuScore = 0;
		}
		
		deck.lucky = false;
		deck.consecutive = 0;
		DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_END_ROUND);
	}

	private void onPair(Card card) {
		
		if (!cpuTurn) {
			deck.score += Deck.SCORE_ADD;
			deck.moves++;
		} else {
			deck.cpuScore += Deck.SCORE_ADD;
		}
		
		deck.consecutive++;
		// Each found pair unlocks its image for the card browser, whether the player or the CPU
		// found it.
		achievementManager.unlockCard(card.filename);
		DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_END_ROUND);
	}

	private void onWin() {
		//check if high score has been beaten
		if (!deck.multiplayer) {
			boolean highScore = achievementManager.setHighScore(deck.size, deck.score, deck.time, deck.moves);
			if (highScore) {
				Toast.makeText(context, "Hooray! New high score!", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void checkForWin() {
		boolean won = true;
		for (Card c : deck.cards) {
			if (!c.shown) {
				won = false;
				break;
			}
		}
		
		if (won) {
			onWin();
			
			// A tie counts as a win, because MESSAGE_GAME_LOST is sent only when the cpu scored
			// strictly more.
			if (deck.cpuScore > deck.score) {
				DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_GAME_LOST);
			} else {
				DeckAdapter.this.handler.sendEmptyMessage(GameActivity.MESSAGE_GAME_WON);
			}
		}
	}
	
	public Deck getDeck() {
		return deck;
	}
	
	
	/**
	 * Only clears the first card's face-up flag; firstCard stays set and its image is not redrawn.
	 */
	public void revert() {
		if (firstCard != null) {
			firstCard.getCard().shown = false;
		}
	}


	/**
	 * Returns a random face-down position, or -1 when every card is shown. The pre-check
	 * guarantees the retry loop finds a face-down card.
	 */
	public int getRandomCardIndex() {
		int random_index = 0;
		if (random == null) random = new Random();
		
		boolean remainingCards = false;
		for (int i = 0; i < deck.cards.length; i++) {
			if (!deck.cards[i].shown) {
				remainingCards = true;
				break;
			}
		}
		
		if (remainingCards) {
			do {
				random_index = random.nextInt(deck.card_count);
			} while (deck.cards[random_index].shown);
			
			return random_index;
		}
		else {
			return -1;
		}
	}


	/**
	 * Uses the same path as a player touch, so the animating guard applies but blockTouch does
	 * not.
	 */
	public void doCpuTurn(CardView randomCard) {
		Log.e("TEST", "doCpuTurn:card=" + randomCard.getCard().index);
		handleTouch(randomCard);	
	}
}
