/*
 * Runs the payout screen as a small per-frame state machine. The constructor builds the
 * background, the wife, three children, two box layers, a coin sprite, Dramedex, and a row of
 * strawberries along the top, one per bonus. Each enterFrame first walks Dramedex left to x=500.
 * It then moves count_gold into count_totalgold one coin per two frames, shown in a GameText.
 * Next, every 51 frames it takes a strawberry off the row and sends a KlubEff flight to a child
 * not yet picked. When bonuses run out and no flight is active, unpicked children cry and a Next
 * button appears; shutdown stops every sound stream recorded in the str fields.
 */
package ru.dramedex.freefullversion;

import ru.obverel.lite.AnimatedGameObject;
import ru.obverel.lite.ButtonListener;
import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.GameText;
import ru.obverel.lite.TextButton;
import ru.obverel.lite.Texture;

/**
 * Payout scene driven frame by frame through phasemode: 0 Dramedex walks in, 1 coins are moved into
 * the total, 2 strawberry bonuses fly to the children, 3 the Next button appears. Each child gets
 * at most one bonus.
 */
public class Pay extends GameObject
{
	/**
	 * In-flight strawberry effects, one per child; each is non-null only from the moment it is
	 * sent until its relax flag is seen, when it is shut down and cleared.
	 */
	private KlubEff 	ke_boy		= null;
	private KlubEff 	ke_girl		= null;
	private KlubEff		ke_baby		= null;
	/**
	 * Frame counter for the sparkle near the coin: it is reset once it exceeds 1, so a spark is
	 * spawned every second frame.
	 */
	private int 		goldspawn	= 0;
	/**
	 * Created lazily on the first frame of phase 1 and shut down when phase 2 ends; the coin step
	 * reads it, so it must exist before any coin is counted.
	 */
	private GameText 	gt 			= null;
	/**
	 * Built once in phase 3; the null check there keeps a second button from being created each
	 * frame.
	 */
	private TextButton 	btn 		= null;
	/**
	 * Sound stream ids kept so shutdown can stop them: str1 to str3 hold the eating loops, str4 to
	 * str6 the crying sounds; they stay 0 if the sound never started.
	 */
	private int			str1		= 0;
	private int			str2		= 0;
	private int			str3		= 0;
	private int			str4		= 0;
	private int			str5		= 0;
	private int			str6		= 0;

	
	//Общие переменные
	private int 		count_totalgold;	//Итоговое кол-во монет
	/**
	 * Counted down to 0 in phase 1, one per coin added to the total.
	 */
	private int 		count_gold;			//Кол-во начисляемых монет
	/**
	 * Also the length of bonus_arr; counted down once per strawberry sent in phase 2.
	 */
	private int 		count_bonus;        //Кол-во бонусов, подаренных детишкам
	private GameObject 	bonus_arr[];        //Клубнички-бонусы
	/**
	 * Frames spent in the current phasemode; it is reset to 0 on every phase change and after
	 * every coin or strawberry step.
	 */
	private float 		phase;     		 	//Таймер
	private int 		phasemode;     		//0	- раздача монет
							    			//1 - сбор монет бабой
											//2 - рассование бонусов
											//3 - подведение итогов
	private int 		goldpos;     		//Смещение монет относительно Барака
	/**
	 * Set when a child's strawberry arrives; while true the child shows its eating texture every
	 * frame.
	 */
	private boolean 	boy_eat, girl_eat, baby_eat;
	/**
	 * Set when a strawberry is assigned, before it lands, so the next pick skips that child and
	 * phase 3 knows who gets no bonus.
	 */
	private boolean 	boy_eat2, girl_eat2, baby_eat2;	
	/**
	 * Once true, every child whose eat flag is still false switches to its crying texture.
	 */
	private boolean 	finishbonus;	//Бонусы розданы
	private Texture 	boy_eat_tex, girl_eat_tex, baby_eat_tex;
	private Texture 	boy_cry_tex, girl_cry_tex, baby_cry_tex;

	//Фоновые объекты
	private AnimatedGameObject 	wife;
	private AnimatedGameObject 	boy;
	private AnimatedGameObject	girl;
	private	AnimatedGameObject	baby;
	private AnimatedGameObject 	box;
	private AnimatedGameObject 	box2;
	private AnimatedGameObject 	gold;
	private AnimatedGameObject 	dramedex;

	//==========================================================================================
	public Pay (int cgold, int cbonus, int totalgold) 
	{
		count_totalgold = totalgold;
		count_gold		= cgold;
		count_bonus		= cbonus;
		// One strawberry per bonus; a negative cbonus makes this allocation throw
		// NegativeArraySizeException.
		bonus_arr 		= new GameObject [count_bonus];
		for(int i=0; i<count_bonus; i++)
		{
			// Strawberries are laid out left to right 60 px apart; with borderWidth 0 they sit at
			// x=235, 295, 355 and so on, so index order matches screen order.
			int bx = EngineActivity.engine.borderWidth+5+230+i*60;
			bonus_arr[i] = new GameObject ();
			bonus_arr[i].startupGameObject (EngineActivity.GetTexture(R.raw.klubnika), bx, EngineActivity.engine.borderHeight+5, 600);
		}
		phase		= 0;
		phasemode	= 0;
		goldpos		= 0;
		boy_eat		= false;
		girl_eat	= false;
		baby_eat	= false;
		boy_eat2	= false;
		girl_eat2	= false;
		baby_eat2	= false;
		finishbonus = false;
		boy_eat_tex	 	= EngineActivity.GetTexture(R.raw.pay_boy_eat);
		girl_eat_tex 	= EngineActivity.GetTexture(R.raw.pay_girl_eat);
		baby_eat_tex 	= EngineActivity.GetTexture(R.raw.pay_baby_eat);
		boy_cry_tex	 	= EngineActivity.GetTexture(R.raw.pay_boy_cry);
		girl_cry_tex 	= EngineActivity.GetTexture(R.raw.pay_girl_cry);
		baby_cry_tex 	= EngineActivity.GetTexture(R.raw.pay_baby_cry);
		
		//Сгенерим фон
		startupGameObject (EngineActivity.GetTexture(R.raw.bg_pay), 0, 0, 1);
		//Жена
		wife = new AnimatedGameObject ();
		wife.startupGameObject (EngineActivity.GetTexture(R.raw.pay_wife),  298, 	27,			2);
		// animspeed 0 holds the sprite still; the wife starts animating only when Dramedex stops.
		wife.animspeed = 0;
		wife.blendmode = 1;
		//Мальчик
		boy = new AnimatedGameObject ();
		boy.startupGameObject (EngineActivity.GetTexture(R.raw.pay_boy),  	326,  257,		3);
		boy.animspeed = 0;
		boy.blendmode = 1;
		//Девочка
		girl = new AnimatedGameObject ();
		girl.startupGameObject (EngineActivity.GetTexture(R.raw.pay_girl),  132,  248,		4);
		girl.animspeed = 0;
		girl.blendmode = 1;
		//Малыш
		baby = new AnimatedGameObject ();
		baby.startupGameObject (EngineActivity.GetTexture(R.raw.pay_baby),  419,  155,		5);
		baby.animspeed = 0;
		baby.blendmode = 1;
		//Коробка
		box = new AnimatedGameObject ();
		box.startupGameObject (EngineActivity.GetTexture(R.raw.pay_box),  144,  119,		6);
		box.animspeed = 0;
		box.blendmode = 1;
		//Коробка2
		box2 = new AnimatedGameObject ();
		box2.startupGameObject (EngineActivity.GetTexture(R.raw.pay_box2),  144,  119,		8);
		box2.animspeed = 0;
		box2.blendmode = 1;
		//Кол-во монет
		gold = new AnimatedGameObject ();
		gold.startupGameObject (EngineActivity.GetTexture(R.raw.pay_gold),  900,  160,		9);
		gold.animspeed = 0;
		gold.blendmode = 1;
		gold.mirrorH = true;
		//Барак
		dramedex = new AnimatedGameObject ();
		// Dramedex and the coin start off to the right at x=900. The coin is re-placed relative to
		// Dramedex at the end of every enterFrame.
		dramedex.startupGameObject (EngineActivity.GetTexture(R.raw.pay_dramedex),  900,  160,		10);
		// Dramedex is the only sprite animated from the start, playing its walk while it moves in.
		dramedex.animspeed = 0.2f;
		dramedex.blendmode = 1;
		dramedex.mirrorH = true;
	}
	//=========================================================================================	
	@Override
	public void shutdown 		()  
	{
		// Stops every recorded stream before the base shutdown, so the eating loops do not outlive
		// the scene.
		EngineActivity.engine.soundPool_stop(str1);
		EngineActivity.engine.soundPool_stop(str2);
		EngineActivity.engine.soundPool_stop(str3);
		EngineActivity.engine.soundPool_stop(str4);
		EngineActivity.engine.soundPool_stop(str5);
		EngineActivity.engine.soundPool_stop(str6);
		super.shutdown();	
	}
	//=========================================================================================	
	@Override	
	public void enterFrame (float n) 
	{	
		//Эффект звезд при подлете монет
		goldspawn++;
		// Runs in every phase, so the sparkle at (274,200) never stops while the scene is shown.
		if (goldspawn>1)
		{
			Spark sp2 	= new Spark (274,200, 18);
			sp2.ignorecamera = true;
			sp2.colorB 	= 0.3f;
			sp2.colorR 	= 2f;
			sp2.colorG 	= 2f;
			sp2.scale 	= 1f;
			goldspawn = 0;			
		}
							    			
		if (phasemode==0) //Барак выходит и кладет монеты
		{
			// Walks 4 px per frame from x=900; after 101 frames x is 496, below 500, so it is
			// clamped back to 500.
			dramedex.position.x-=4;
			if (dramedex.position.x<500)
			{
				dramedex.position.x = 500;
				dramedex.animspeed = 0;
				// With animspeed 0 this freezes Dramedex on animation position 1.
				dramedex.animpos = 1;
				// The phase checks are separate ifs, not else-ifs, so phase 1's body already runs
				// in this same frame.
				phasemode = 1;
				phase = 0;
				// Once Dramedex stops, the coin moves 30 px further left: 500-20-30 = 450.
				goldpos=30;
				wife.animspeed = 0.25f;
			}
		}

		if (phasemode==1) //Баба собирает монеты с земли
		{							    			
			// A coin is added only when phase exceeds 1: phase goes 1, 2 (coin, reset to 0), 1, 2,
			// so 10 coins take 20 frames.
			phase++;
			//Написать кол-во монет
			if (gt==null)
			{
				// Centered at x=400, 40 px above the bottom border, showing the label string
				// followed by the running total.
				gt 				= new GameText (1,400,EngineActivity.engine.sceneHeight-EngineActivity.engine.borderHeight-40, EngineActivity.engine.render.context.getString(R.string.price_2)+" "+count_totalgold, 12, 3);
				gt.centerX 		= true;
				gt.centerY 		= true;
				gt.scale 		= 1f;								
			}
			
			//Добавить монетку
			if (phase > 1 && count_gold>0)
			{
				Spark sp = new Spark (370,240, 17);
				sp.scaleX = 0.7f;
				sp.scaleY = 0.7f;
				count_gold--;
				count_totalgold++;
				// The label is rebuilt after each coin so the shown total matches count_totalgold.
				gt.pText= EngineActivity.engine.render.context.getString(R.string.price_2)+" "+count_totalgold;
				phase = 0;
			}
			
			//Пришла пора добавить бонусы
			if (count_gold<=0)
			{
				phase = 0;
				phasemode = 2;
				// After this the coin follow-up at the end of enterFrame is skipped by its null
				// check.
				gold.shutdown();
				gold = null;
			}				
		}
							    			
		if (phasemode==2) //Дарим бонусы
		{							    			
			phase++;
			// phase is reset to 0 on entry and after each strawberry, so one strawberry is sent
			// every 51 frames.
			if (phase > 50 && count_bonus>0)
			{
				count_bonus--;
				phase = 0;
				int rnd 	= -1;
				boolean use = false;
				//Выбрать ребенка для развоза конфет и отвезти
				if (boy_eat2==false && girl_eat2==false && baby_eat2==false && use==false)
				{
					use = true;
					// Math.random() is below 1, so the product is below 3 and the cast never
					// yields 3.
					rnd = (int)(Math.random()*3);
				}
				if (boy_eat2==true 	&& girl_eat2==false && baby_eat2==false && use==false)
				{
					use = true;
					if (Math.random()>0.5f)	{rnd = 1;}	else{rnd = 2;}
				}
				if (boy_eat2==false && girl_eat2==true 	&& baby_eat2==false && use==false)
				{
					use = true;
					if (Math.random()>0.5f)	{rnd = 0;}	else{rnd = 2;}
				}
				if (boy_eat2==false && girl_eat2==false && baby_eat2==true 	 && use==false)
				{
					use = true;
					if (Math.random()>0.5f)	{rnd = 0;}	else{rnd = 1;}
				}
				if (boy_eat2==false && girl_eat2==true 	&& baby_eat2==true 	 && use==false)
				{
					use = true;
					rnd = 0;
				}
				if (boy_eat2==true 	&& girl_eat2==false && baby_eat2==true 	 && use==false)
				{
					use = true;
					rnd = 1;
				}
				if (boy_eat2==true 	&& girl_eat2==true 	&& baby_eat2==false  && use==false)
				{
					rnd = 2;
				}
				
				//Кому добавить еду - вставить счетчик
				if (rnd==0){boy_eat2	= true;}
				if (rnd==1){girl_eat2	= true;}
				if (rnd==2){baby_eat2	= true;}
				
				//Удалить клубничку для ребенка
				int topkx = 0;
				int topky = 0;
				// Removes the first remaining strawberry, which is the leftmost one, and uses its
				// position as the flight start; if none remain, the start stays at (0,0).
				for(int i=0; i<bonus_arr.length; i++)
				{
					if (bonus_arr[i]==null) {continue;}
					else
					{
						topkx = bonus_arr[i].position.x;
						topky = bonus_arr[i].position.y;
						bonus_arr[i].shutdown();
						bonus_arr[i] = null;
						break;
					}
				}
				
				//Создать спецэффект
				if (rnd==0){ke_boy	= new KlubEff(topkx,topky, 326,  257);}
				if (rnd==1){ke_girl	= new KlubEff(topkx,topky, 132,  248);}
				if (rnd==2){ke_baby	= new KlubEff(topkx,topky, 419,  155);}

				//Настроить полет клубнички
				if (ke_boy!=null)
				{
					ke_boy.ignoreLevel 		= true;
					ke_boy.interpolspeed 	= 0.02f;
					ke_boy.glows 			= 0;
					ke_boy.sdvigX 			= 25;
				}
				if (ke_girl!=null)
				{
					ke_girl.ignoreLevel 	= true;
					ke_girl.interpolspeed 	= 0.02f;
					ke_girl.glows 			= 0;
					ke_girl.sdvigX 			= 25;
				}
				if (ke_baby!=null)
				{
					ke_baby.ignoreLevel 	= true;
					ke_baby.interpolspeed 	= 0.02f;
					ke_baby.glows 			= 0;
					ke_baby.sdvigX 			= 25;
				}
			}										
			
			//Дать конфетку и обработать дайнамику
			if (ke_boy!=null && ke_boy.relax==true)
			{
				//Эффект развоза конфеток
				Spark sp5 = new Spark(boy.position.x+boy.width/2, boy.position.y+boy.height/2, 14);
				sp5.ignorecamera 	= true;
				sp5.colorB 		= 0.2f;
				sp5.colorR 		= 0.3f;
				sp5.colorG 		= 2.2f;
				sp5.scale 			= 2.5f;
				EngineActivity.engine.playSound(R.raw.bonus);
				// The looping stream id is kept because only shutdown stops it.
				str1 = EngineActivity.engine.playSoundloop(R.raw.eat);
				boy_eat		 = true;
				ke_boy.shutdown();
				ke_boy = null;
			}
			if (ke_girl!=null && ke_girl.relax==true)
			{
				//Эффект развоза конфеток
				Spark sp5 = new Spark(girl.position.x+girl.width/2, girl.position.y+girl.height/2, 14);
				sp5.ignorecamera 	= true;
				sp5.colorB 		= 1.4f;
				sp5.colorR 		= 2f;
				sp5.colorG 		= 0.2f;
				sp5.scale 			= 2.5f;
				EngineActivity.engine.playSound(R.raw.bonus);
				str2 = EngineActivity.engine.playSoundloop(R.raw.eat);
				girl_eat	 = true;					
				ke_girl.shutdown();
				ke_girl = null;
			}
			if (ke_baby!=null && ke_baby.relax==true)
			{
				//Эффект развоза конфеток
				Spark sp5 = new Spark(baby.position.x+baby.width/2, baby.position.y+baby.height/2, 14);
				sp5.ignorecamera 	= true;
				sp5.colorB 		= 2.4f;
				sp5.colorR 		= 0.3f;
				sp5.colorG 		= 0.2f;
				sp5.scale 			= 2.5f;
				EngineActivity.engine.playSound(R.raw.bonus);
				str3 = EngineActivity.engine.playSoundloop(R.raw.eat);
				baby_eat	 = true;
				ke_baby.shutdown();
				ke_baby = null;
			}
			
			//Если кончились бонусы и никого больше не несем
			if (count_bonus<=0 && ke_boy==null && ke_girl==null && ke_baby==null)
			{							    			
				phase 		= 0;
				phasemode 	= 3;
				finishbonus = true;
				// Only children never assigned a strawberry cry; the texture change is done below
				// through finishbonus.
				if (boy_eat2==false)	{str4 = EngineActivity.engine.playSound(R.raw.boy_cry);}
				if (girl_eat2==false)	{str5 = EngineActivity.engine.playSound(R.raw.girl_cry);}
				if (baby_eat2==false)	{str6 = EngineActivity.engine.playSound(R.raw.baby_cry);}
				// gt is removed here, and phase 3's button is created later in this same frame.
				gt.shutdown();
				gt = null;
			}										
		}
		
		//Итоговый подсчет - анимация и появление кнопок навигации
		if (phasemode==3 && btn==null)
		{
			// Centered horizontally on x=400 and placed 8 px above the bottom border.
			btn = new TextButton (R.raw.button3, (int)(400-EngineActivity.GetTexture(R.raw.button3).width/2.0f), EngineActivity.engine.sceneHeight-EngineActivity.engine.borderHeight-EngineActivity.GetTexture(R.raw.button3).height-8, 11,
			EngineActivity.engine.render.context.getString(R.string.btn_next));
			btn.att = true;
			btn.setListener(new ButtonListener()
			{
				@Override
				public void onClick() 
				{
					//Дать рекламу
					EngineActivity.engine.engineActivity.showAD19();
					EngineActivity.engine.scene.SetState("HOUSE_PRICE", 30, 0);			   	
				}
			});
		}										

		//Настрокить анимацию для ребенка
		if 		(boy_eat==true)		{boy.changeTexture (boy_eat_tex,  0); 	boy.animspeed = 0.15f; 	boy.textCorrectX = -30;		}
		else if (finishbonus==true)	{boy.changeTexture (boy_cry_tex,  0); 	boy.animspeed = 0.18f; 	boy.textCorrectX = -10;	
										new Spark (boy.position.x+45, boy.position.y+15, 16);}
		if      (girl_eat==true)	{girl.changeTexture (girl_eat_tex,  0);	girl.animspeed = 0.15f; girl.textCorrectX = -7;		}
		else if (finishbonus==true)	{girl.changeTexture (girl_cry_tex,  0);	girl.animspeed = 0.2f;  girl.textCorrectX = -18;	
										new Spark (girl.position.x+43, girl.position.y+30, 16);}
		if      (baby_eat==true)	{baby.changeTexture (baby_eat_tex,  0);	baby.animspeed = 0.15f; baby.textCorrectX = -10;	}
		else if (finishbonus==true)	{baby.changeTexture (baby_cry_tex,  0);	baby.animspeed = 0.2f; 	baby.textCorrectX = -5;	
										new Spark (baby.position.x+36, baby.position.y+12, 16);}
		
		//Применить коррекцию
		baby.position.x 	= (int)(419	+ baby.textCorrectX);
		baby.position.y 	= 155;
		girl.position.x 	= (int)(132 + girl.textCorrectX);
		girl.position.y 	= 248;
		boy.position.x 		= (int)(326 + boy.textCorrectX);
		boy.position.y 		= 257;		

		//Монетка
		if (gold!=null)
		{
			// The coin is drawn 20 px left of Dramedex while walking and 50 px left after it stops.
			gold.position.x 	= dramedex.position.x-20-goldpos;
			gold.position.y 	= dramedex.position.y+80;
		}
		
		// The base update runs last, after every position for this frame has been set.
		super.enterFrame(n);
	}
	//==========================================================================================
}
