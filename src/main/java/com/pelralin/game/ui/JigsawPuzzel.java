/*
 * Runs a sliding-swap picture puzzle: a bitmap resource chosen by the launching intent is scaled
 * to fit a layout, cut into a 3-by-4 set of pieces and dealt at random onto a matching set of
 * ImageView cells. The build waits until the window first gains focus, because only then does the
 * layout have a measured size. After that, cell clicks drive a select/deselect/swap cycle that
 * plays a sound for each step and stops at completion. Each cell's tag packs its own position and
 * the piece it shows, and the tags are the game state that the swap and completion logic read.
 * Touches on one image view and the Back key may also pop a rate-us or recommendation dialog,
 * which reads launch count and recommendation data from Launcher.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Activity holding the puzzle; its static isRunning flag lets other code see whether it is in the
 * foreground.
 */
public class JigsawPuzzel extends Activity {

	/**
	 * Keys for the sound players in mMps, with one key for each outcome of a cell click.
	 */
	private enum Steps{
		SELECT,
		UNSELECT,
		SWAP,
		COMPLETE
	}
	
	private static final int DIALOG_HELP = 1;
	private static final int DIALOG_RECOMMEND = 2;
	private static final int DIALOG_RATEUS = 3;

    private Handler mHandler;
	private ImageView mX;
	private ImageView mFt;

	/**
	 * Grid size in columns and rows; every index computation below uses it, and a linear index
	 * runs row-major as column + row * NUMCOL, so the 3-by-4 grid has indices 0 to 11.
	 */
	private static int NUMCOL = 3;
	private static int NUMROW = 4;
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Holds -1 when no cell is selected, otherwise the full packed tag of the selected cell.
	 */
	private int mLastSelected = -1;
	/**
	 * Drawable resource id taken from the "BMPID" intent extra; buildPuzzle decodes it.
	 */
	private int mBitmapId = -1;
	
	private RelativeLayout mCanvas;
	/**
	 * Both arrays are indexed [column][row], the reverse of the row-then-column loops that fill
	 * them.
	 */
	private BitmapDrawable[][] mPieces;
	private ImageView[][] mGrids;
	private Map<Steps, MediaPlayer> mMps;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean isRunning = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
        
        mBitmapId = this.getIntent().getIntExtra("BMPID", -1);
        
        setContentView(R.layout.jigsaw);
        
        mX = (ImageView)findViewById(R.id.closeX);
        mX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        mFt = (ImageView)findViewById(R.id.flashtools);
        mFt.setOnTouchListener(new View.OnTouchListener() {
		
			@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch event the view receives rolls again, so about one in three events
					// schedules the check below one second later; returning false leaves the event
					// unconsumed.
					Random rand = new Random();
					int nRand = Math.abs(rand.nextInt()) % 3;
					
					if ( nRand == 0 )
					{
					    mHandler.postDelayed(new Runnable(){
							public void run() {
              		         // Rate-us is offered only on every third launch, only until the user
              		         // has rated, and never when the channel id equals "tstore" ignoring
              		         // case; otherwise the recommendation is shown if a title exists.
              		         if ( Launcher.mLaunchCount % 3 == 0 && !getRated() && (IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore") != 0))
              		        	 showDialog(DIALOG_RATEUS);
              		         else
              		         {
              		        	 if ( Launcher.recTitle != null )
      		                	 {
      		                        showDialog(DIALOG_RECOMMEND);
      		                	 }
              		         }
							}
					    }, 1000);		
					}
					return false;
				}
			});
 	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// the puzzle is built once: a later focus, as after a dialog, keeps the game going
		if (hasFocus && mGrids == null) {
			// The pieces are placed into this layout, and its measured size becomes the area that
			// the image must fit.
			mCanvas = (RelativeLayout) findViewById(air.app.R.id.Footer);
			
	        mScreenWidth = mCanvas.getMeasuredWidth();
	        mScreenHeight = mCanvas.getMeasuredHeight();

	        buildPuzzle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRunning = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRunning = true;
	}
	
	@Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Drops the delayed dialog check posted by the touch listener so it cannot run after the
    	// activity is gone.
    	mHandler.removeCallbacksAndMessages(null);
    	destroySoundEffect();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
   	     // Check if the key event was the Back button
   	     if (keyCode == KeyEvent.KEYCODE_BACK) {
   	         // The same rule as the touch listener; Back is consumed only when a dialog is shown,
   	         // otherwise the default handling applies.
   	         if ( Launcher.mLaunchCount % 3 == 0 && !getRated() && (IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore") != 0))
   	         {
   	        	 showDialog(DIALOG_RATEUS);
   	        	 return true;
   	         }
   	         else
   	         {
   	        	 if ( Launcher.recTitle != null )
           	 	 {
                    showDialog(DIALOG_RECOMMEND);
                    return true;
           	 	 }
   	         }
   	     }
   	     
   	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch(id) {
		case DIALOG_HELP:
			dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.menu_help)
				.setMessage(R.string.help_text)
				.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					})
				.create();
			break;
		case DIALOG_RECOMMEND:
			dialog = new AlertDialog.Builder(this)
				.setIcon(new BitmapDrawable(Launcher.recIconBitmap))
				.setTitle(getResources().getString(R.string.recommend) + ": " + Launcher.recTitle)
				.setMessage(Launcher.recDesc)
				.setPositiveButton(R.string.free_download, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
                            IeeiStat.getInstance().sendStat(IeeiStat.action_download_exit, Launcher.recGameId);
                            IeeiStat.getInstance().adRecordClicked(Launcher.recGameId);
                            Launcher myLauncher = Launcher.getInstance();
                            if (myLauncher != null)
                                    myLauncher.clickRecommend();

						}
					})
				.setNegativeButton(R.string.download_freebies18_exit, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
				.create();
			break;
		case DIALOG_RATEUS:
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.rate_us_title)
			.setMessage(R.string.rate_us_desc)
			.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
                        IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
						setRated(true);
						Launcher myLauncher = Launcher.getInstance();
						if ( myLauncher != null )
						{
							myLauncher.clickRating();
						}
					}
				})
			.setNegativeButton(R.string.menu_exit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
			.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}    

    private void buildPuzzle(){
    	//Resize image - zoom in
    	Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), mBitmapId);
    	
    	int orgWidth  = bitmapOrg.getWidth();
    	int orgHeight = bitmapOrg.getHeight();
    	
    	// Example: a 600x800 image (ratio 0.75) in a 720x1080 canvas (0.667) is wider in
    	// proportion, so width is fitted: scale 1.2, scaled size 720x960, margins 0 left and 60
    	// top, crop pieces 200x200 and shown pieces 240x240.
    	float orgAspectRatio = (float) (orgWidth * 1.0/orgHeight);
    	float screenAspectRatio = (float) (mScreenWidth * 1.0/mScreenHeight);
    	
    	float scale;
    	int scaledWidth;
    	int scaledHeight;
    	
        // Fit the image into the canvas keeping its aspect ratio
    	if(orgAspectRatio>screenAspectRatio){    		
    		scaledWidth = mScreenWidth;
    		scale = (float) (mScreenWidth * 1.0/orgWidth);
    		scaledHeight = (int) (orgHeight * scale);
    	} else{
    		scaledHeight = mScreenHeight;
    		scale = (float) (mScreenHeight * 1.0/orgHeight);
    		scaledWidth = (int) (orgWidth * scale);
    	}
    	
    	//One piece size, use crop size as size factor while scaledSize as displaying size factor.
    	int cropPieceWidth = orgWidth/NUMCOL;
    	// Integer division drops any remainder, so up to NUMCOL-1 columns and NUMROW-1 rows of
    	// source pixels on the right and bottom edges are left out.
    	int cropPieceHeight = orgHeight/NUMROW;
    	int scaledPieceWidth = scaledWidth/NUMCOL;
    	int scaledPieceHeight = scaledHeight/NUMROW;
    	
    	// Centers the scaled image; one margin is always 0 because one dimension was fitted
    	// exactly.
    	int marginLeft = (mScreenWidth - scaledWidth)/2;
    	int marginTop = (mScreenHeight - scaledHeight)/2;
    	
    	//Resize matrix;
    	Matrix matrix = new Matrix();
    	// Applied to each crop, so a crop piece comes out at roughly the scaled piece size.
    	matrix.postScale(scale, scale);
    	
        //Build each puzzle piece and position it.
        buildPieces(scaledPieceWidth, scaledPieceHeight, cropPieceWidth, cropPieceHeight, bitmapOrg, matrix);
        // Pieces must exist before the grids are filled, since randomPadding looks pieces up by
        // index.
        buildGrids(marginLeft,marginTop,scaledPieceWidth,scaledPieceHeight, mCanvas);
        
        //Randomly place each puzzle piece, order is matter
        randomPadding();
        
        //Music
    	buildSoundEffect(Steps.SELECT, "mp3/select.mp3");
    	buildSoundEffect(Steps.UNSELECT, "mp3/unselect.mp3");
    	buildSoundEffect(Steps.SWAP, "mp3/swap.mp3");
    	buildSoundEffect(Steps.COMPLETE, "mp3/complete.mp3");
    }
    
    /**
     * Fills mPieces with one scaled tile per grid position in the image's natural order, so piece
     * index k belongs at grid index k when solved.
     */
    private void buildPieces(int scaledPieceWidth,int scaledPieceHeight, int cropPieceWidth, int cropPieceHeight, Bitmap bitmapOrg, Matrix matrix){
        // Initialize each Bitmap piece
    	
    	//Crop a piece from original jigsaw, scale it and wrap it in a BitmapDrawable
        int[] dimension = new int[]{NUMCOL, NUMROW};
        // Builds a [NUMCOL][NUMROW] array through reflection, which is the same shape as new
        // BitmapDrawable[NUMCOL][NUMROW].
        mPieces = (BitmapDrawable[][]) Array.newInstance(BitmapDrawable.class, dimension);
        
        Bitmap pieceBitmap;
        for (int i = 0; i < NUMROW; ++i) {
            for (int j = 0; j < NUMCOL; ++j) {
            	//Crop picture to puzzle size and scale it to grid size
            	pieceBitmap = Bitmap.createBitmap(bitmapOrg, j*cropPieceWidth, i*cropPieceHeight, cropPieceWidth, cropPieceHeight, matrix, true);
            	
            	// Cell (column j, row i) takes the tile cropped from source offset
            	// (j*cropPieceWidth, i*cropPieceHeight).
            	mPieces[j][i] = new BitmapDrawable(pieceBitmap);
            }
        }
    }
    
    private void buildGrids(int marginLeft, int marginTop, int scaledPieceWidth,int scaledPieceHeight, RelativeLayout canvas){
    	int[] dimension = new int[]{NUMCOL, NUMROW};
        mGrids = (ImageView[][]) Array.newInstance(ImageView.class, dimension);
        
        ImageView image;
        RelativeLayout.LayoutParams layoutParam;
        for (int i = 0; i < NUMROW; ++i) {
            for (int j = 0; j < NUMCOL; ++j) {
                image = new ImageView(this);             
                layoutParam = new RelativeLayout.LayoutParams(scaledPieceWidth, scaledPieceHeight);
                // Positions each cell absolutely with left and top margins; with the example
                // above, column 1 row 2 sits at (240, 540).
                layoutParam.setMargins(j * scaledPieceWidth + marginLeft, i * scaledPieceHeight + marginTop, 0, 0);
                image.setLayoutParams(layoutParam);
                canvas.addView(image);
                // All cells share one listener, which tells them apart by their tags.
                image.setOnClickListener(mGridOnClickListener);
                
                mGrids[j][i] = image;
            }
        }
    }

    /**
     * Deals each piece exactly once: for each cell it redraws a random piece index until it finds
     * one not yet used, then marks it.
     */
    private void randomPadding(){
        //Random number for pieces index
        boolean[] Selected = new boolean[NUMROW * NUMCOL];
        int totalPieces = NUMROW * NUMCOL;
        
        for (int i = 0; i < NUMROW; ++i) {
            for (int j = 0; j < NUMCOL; ++j) {
            	int sel;
            	do{
            		sel = (int)(Math.random()*totalPieces);
            	}while(Selected[sel]==true);
            	Selected[sel] = true;
                // The grid index is computed row-major so it matches the piece index numbering of
                // getPieceByIndex.
                fillupGrid(mGrids[j][i], j + i*NUMCOL, sel);
            }
        }
    }
    
    /**
     * Solved when every cell's packed grid index equals its piece index; stops at the first
     * mismatch.
     */
    private boolean isPuzzleCompleted(){
    	int gridIndex;
    	int pieceIndex;
    	int holder;
        for (int i = 0; i < NUMROW; ++i) {
            for (int j = 0; j < NUMCOL; ++j) {
            	holder = (Integer) mGrids[j][i].getTag();
            	gridIndex = holder>>16;
            	pieceIndex = holder &0xFFFF;
            	if(gridIndex!=pieceIndex){
            		return false;
            	}
            }
        }
        
        return true;
    }
    
    /**
     * Shows the piece as the cell background, so the image drawable stays free for the highlight
     * overlay.
     */
    private void fillupGrid(ImageView grid, int gridIndex, int pieceIndex){
    	grid.setBackgroundDrawable(getPieceByIndex(pieceIndex));
    	// Packs position and piece into one int; grid 5 holding piece 7 gives (5 << 16) | 7 =
    	// 327687, which decodes back to 5 via >>16 and to 7 via & 0xFFFF, as long as both are
    	// below 65536.
    	grid.setTag((gridIndex << 16) | pieceIndex);
    	// Alpha value 150 out of 255.
    	grid.setAlpha(150);
    }
    
    /**
     * Turns a row-major index into coordinates; index 7 with 3 columns is row 2, column 1, so it
     * returns mPieces[1][2].
     */
    private BitmapDrawable getPieceByIndex(int index){
    	int coor_i = index/NUMCOL;
    	int coor_j = index%NUMCOL;
    	
    	return mPieces[coor_j][coor_i];
    }
    
    private ImageView getGridByIndex(int index){
    	int coor_i = index/NUMCOL;
    	int coor_j = index%NUMCOL;
    	
    	return mGrids[coor_j][coor_i];
    }
    
    /**
     * Overlays the piece's shape in cyan as the cell's image drawable while the background still
     * shows the piece.
     */
    private void highlightGrid(ImageView v){
    	Paint normalPaint = new Paint();
        normalPaint.setColor(Color.CYAN);
    	
    	//The piece is shown as the grid's background
    	BitmapDrawable draw = (BitmapDrawable) v.getBackground();
    	Bitmap mainBitmap = draw.getBitmap();
    	// The overlay bitmap is 6 pixels larger than the piece in each dimension, and the mask is
    	// drawn at its top-left corner.
    	Bitmap workBitmap = Bitmap.createBitmap(draw.getIntrinsicWidth()+6, draw.getIntrinsicHeight()+6, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(workBitmap);
    	    	
    	// extractAlpha keeps only the piece's alpha channel, so the paint color fills the piece's
    	// shape.
    	canvas.drawBitmap(mainBitmap.extractAlpha(),0,0, normalPaint);
    	v.setImageDrawable(new BitmapDrawable(workBitmap));
    }
    
    /**
     * Replaces the overlay with an empty drawable, leaving just the background piece.
     */
    private void unhighlightGrid(ImageView v){
    	v.setImageDrawable(new BitmapDrawable());
    }

    private View.OnClickListener mGridOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Once solved, further clicks do nothing.
			if(isPuzzleCompleted()){
				Log.d("Nowis", "Puzzle is completed!");
				return ;
			}
			
			int holder = (Integer) v.getTag();
			int gridIndex = holder>>16;
			int pieceIndex = holder &0xFFFF;
			Log.d("Nowis", "Touched ImageView index=" + gridIndex);
			
			// First click selects; tags hold a unique grid index, so an equal tag on the second
			// click means the same cell and deselects it.
			if(mLastSelected==-1){
				mLastSelected = holder;
				highlightGrid((ImageView) v);				
				playSoundEffect(Steps.SELECT);
			}else{
				if(mLastSelected == holder){
					mLastSelected = -1;
					unhighlightGrid((ImageView) v);
					playSoundEffect(Steps.UNSELECT);
				}else{
					// Unpacks the earlier selection into its grid index i and piece index j.
					int i = mLastSelected>>16;
					int j = mLastSelected & 0xFFFF;
					
					//Exchange 2 pieces of selected grids
					fillupGrid(getGridByIndex(i), i, pieceIndex);
					// Swaps pieces while each cell keeps its own grid index; selecting grid 2 with
					// piece 5 and then grid 7 with piece 2 leaves grid 2 with piece 2 and grid 7
					// with piece 5.
					fillupGrid(getGridByIndex(gridIndex), gridIndex, j);
					
					//Reset mLastSelected and background
					mLastSelected = -1;
					// Only the first cell was highlighted, so only it needs clearing.
					unhighlightGrid(getGridByIndex(i));

					//Detect if the puzzle is completed
					if(isPuzzleCompleted()){
						playSoundEffect(Steps.COMPLETE);
					}else{
						playSoundEffect(Steps.SWAP);
					}
				}
			}			
		}
    };
        
    /**
     * Creates the map on first use and adds one prepared player per step; if the asset cannot be
     * read, the stack trace is printed and no entry is added for that key.
     */
    private void buildSoundEffect(Steps key, String path){
    	if(mMps==null){
    		mMps = new HashMap<Steps, MediaPlayer>();
    	}
    	
    	try {
			AssetFileDescriptor assetFd = getAssets().openFd(path);
			
	    	MediaPlayer mp = new MediaPlayer();
	    	mp.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
	    	// Safe to close here because setDataSource has already taken the descriptor's offset
	    	// and length.
	    	assetFd.close();
	    	mp.prepare();
	    	mMps.put(key, mp);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    /**
     * Stops and releases every prepared player and then empties the map.
     */
    private void destroySoundEffect(){
    	if(mMps!=null){
	    	Iterator<Map.Entry<Steps, MediaPlayer>> iter= mMps.entrySet().iterator();
	    	
	    	MediaPlayer mp;
	    	while(iter.hasNext()){
	    		Map.Entry<Steps, MediaPlayer> entry = iter.next();
	    		mp = entry.getValue();
	    		
	    		mp.stop();
	    		mp.release();
	    	}
	    	mMps.clear();
    	}
    }
    
    /**
     * Plays the player that buildSoundEffect prepared for this step.
     */
    private void playSoundEffect(Steps key){
    	mMps.get(key).start();
    }
    
    /**
     * Reads the "rated" flag from the same "LaunchedFile" preferences where the launch count is
     * stored; it defaults to false.
     */
    private boolean getRated()
	{
		String PREFS_NAME = "LaunchedFile";
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    return settings.getBoolean("rated", false);
	}

    private void setRated(boolean rated)
    {
		String PREFS_NAME = "LaunchedFile";
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean("rated", rated);
	    // commit writes synchronously, so the next getRated call already sees the new value.
	    editor.commit();
    }
}
