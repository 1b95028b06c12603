var mancanti = new Array();
mancanti[0] = 'volpe';
mancanti[1] = 'cane';
mancanti[2] = 'divano';
var mSort = new Array();
mSort[0] = 'volpe';
mSort[1] = 'cane';
mSort[2] = 'divano';
var risposte = new Array();
function pushR()
{	for (var e = 0; e < 3; e++)
		{	var risp1=document.f1.elements[e].value.replace(/'/gi, "&#39;").replace(/"/gi, "&#34;"); 
			if (risp1.charAt(0)==' '&&risp1.charAt(risp1.length-1)==' ')
			{	risp2=risp1.substring(0,risp1.length-1);				risp3=risp2.replace(risp1.charAt(0),'');risposte[e]=risp3;
			}
			else if (risp1.charAt(0)==' ')
   			{	risp2=risp1.replace(risp1.charAt(0),'');
				risposte[e]=risp2;
 			}  			else if(risp1.charAt(risp1.length-1)==' ')
			{	risp2=risp1.substring(0,risp1.length-1);
				risposte[e]=risp2;
			}
 			else
 			{	risposte[e]=risp1;
			}
		} 
}
var n = new Array();
var a = 0;
var esatte = 0;
var errate = 0;
var ink = new Array();
ink[0]=0;
function check()
{	pushR();
 	var CQB = document.getElementById('CQ');		for(var ind = 0; ind < mancanti.length; ind++)
		{	if (risposte[ind] == '')
			{	errate++;n[errate]=ind+1;
			
}
			else if(mancanti[ind]==risposte[ind])
			{	esatte++;indB=document.getElementById('s'+ind);
				indB.innerHTML='<input type="hidden" value="'+mancanti[ind]+'"><span> <b>'+(ind+1)+'.'+mancanti[ind]+'<\/b><\/span>';
			
}
			else
			{	errate++;
				n[errate]=ind+1;
			
}
		}
		a++;
ink[a]=esatte;var est=ink[a]-ink[a-1];
		var res = ((est-errate)/3);
		var resS = res +'';
		if (resS.indexOf('.')!=-1)
		resS = resS.substring(0,resS.indexOf('.')+3);
		var perc = est/(est+errate)*100+'';
		if (perc.indexOf('.')!=-1)
		{	perc = perc.substring(0,perc.indexOf('.')+3);
		}		if (est>=3)
		{	var finalV = '';
			if (res<=1 && res>=0.9)
			finalV= resS+' OTTIMO (tra 0.9 e 1)';
			if (res<0.9 && res>=0.75)
			finalV= resS+' DISTINTO (tra 0.75 e 0.9)';
			else if (res<0.75 && res>=0.65)
			finalV=resS+' BUONO (tra 0.65 e 0.75)';
			else if (res<0.65 && res>=0.6)
			finalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';
			else if (res<0.6)
			finalV=resS+' NON SUFFICIENTE (minore di 0.6)';
			var punteggio='<span>Esatte: '+est+'<br> Errate: '+errate+'<br>Perc.: '+perc+'%<br>Valutazione: '+finalV+'<br>Sbagliate le domande n.: ';
			var err = n.join(' ');var rispEsB=document.getElementById('rispEs');
			rispEsB.innerHTML=punteggio+err+'<\/span>';var resultB=document.getElementById('result');
			resultB.innerHTML='<span style = "font-weight: bold">TEST COMPLETATO IN '+theclock.innerHTML+'</span>';
		}
		else
 		{	alert('Risposte esatte: '+est+' errate: '+errate+' Percentuale: '+perc+'%');
		}
}
secs=0;
mins=0;
hours=0;
function Clock()
 {	theclock=document.getElementById('clock');
   	secs++;
   	if (secs>=60)
   	{	secs=0;
			mins++;
			if (mins < 10)
			mins= '0' + mins;
		}
	   else if(mins>=60)
    {	mins=0;
			hours++;
		    if(hours <10) hours='0'+hours;
    }
   if (secs < 10)
	  secs= '0' + secs;
   theclock.innerHTML = hours + ':' + mins + ':' + secs;
   window.setTimeout('Clock();',1000);
  }